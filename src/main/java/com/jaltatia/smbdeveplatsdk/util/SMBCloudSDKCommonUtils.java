/*
 * Static helpers used across the SDK: DES encryption keyed from a per-install UUID, decimal
 * version comparison, folder and file creation under the app's files directory, dp and sp to pixel
 * conversion, GMT+8 date formatting, local and gateway address lookup, and checks on error codes
 * and QR codes. getUUID creates the UUID once and keeps it through SMBCloudSDKStorageUtil. Both
 * UUID-based DES methods build their key from that UUID and the native key from
 * SMBCloudSDKContext, so text encrypted earlier decrypts only while both stay the same. The path
 * helpers need SMBCloudSDKContext to hold a context first.
 */
package com.jaltatia.smbdeveplatsdk.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.jaltatia.smbdeveplatsdk.SMBCloudSDKContext;

import java.io.File;
import java.math.BigDecimal;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import kotlin.text.Charsets;

public class SMBCloudSDKCommonUtils {

    private static String intToIp(int ip) {
        return (ip & 0xFF) + "." + (0xFF & ip >> 8) + "." + (0xFF & ip >> 16) + "."
                + (0xFF & ip >> 24);
    }

    /**
     * use DES algorithm to decrypt the message; null when it can't be decrypted
     */
    private static String decryptDes(String encryptMsg, String key) {
        try {
            // A key shorter than 8 characters gets the native base key appended until it reaches
            // at least 8. DESKeySpec reads only the first 8 bytes, so a 3-character key becomes
            // those 3 characters plus the first 5 of the base key.
            String baseDesKey = SMBCloudSDKContext.INSTANCE.getDesKeyNative();
            StringBuilder builder = new StringBuilder(key);
            while (builder.length() < 8) {
                builder.append(baseDesKey);
            }
            key = builder.toString();
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(new DESKeySpec(key.getBytes()));
            // Mode and padding are the provider defaults for "DES", so this string must match the
            // one in encryptDes or the two cannot undo each other.
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            // Reverses encryptDes: Base64 text back to bytes, then decryption, then the bytes read
            // as UTF-8.
            byte[] base64ByteData = Base64.decode(encryptMsg, Base64.DEFAULT);
            return new String(cipher.doFinal(base64ByteData), Charsets.UTF_8);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeySpecException
                | InvalidKeyException | BadPaddingException | IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        // Reached only after one of the caught crypto exceptions, such as a padding failure from a
        // wrong key.
        return null;
    }

    /**
     * use DES algorithm to encrypt the message
     */
    private static String encryptDes(String encryptMsg, String key) {
        try {
            String baseDesKey = SMBCloudSDKContext.INSTANCE.getDesKeyNative();
            StringBuilder builder = new StringBuilder(key);
            while (builder.length() < 8) {
                builder.append(baseDesKey);
            }
            key = builder.toString();
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(new DESKeySpec(key.getBytes()));
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            // Android's default charset is UTF-8, which matches the UTF-8 decoding in decryptDes.
            byte[] encryptedData = cipher.doFinal(encryptMsg.getBytes());
            // Base64.DEFAULT wraps lines and adds a trailing newline, and decryptDes decodes with
            // the same flag.
            return new String(Base64.encode(encryptedData, Base64.DEFAULT), Charsets.UTF_8);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeySpecException
                | InvalidKeyException | BadPaddingException | IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        // On a crypto failure the message comes back unchanged, while decryptDes returns null in
        // the same case.
        return encryptMsg;
    }


    /**
     * Each version is parsed as one decimal number, so "1.10" equals "1.1" and is less than "1.2".
     * A version with two dots, such as "1.2.3", throws NumberFormatException.
     */
    public static int compareToVersion(String version1, String version2) {
        return new BigDecimal(version1).compareTo(new BigDecimal(version2));
    }

    /**
     * Returns 1 as soon as any entry is newer than currentVersion. Otherwise it returns 0 if an
     * entry equals it, and -1 for an empty list or when every entry is older. For example, ["1.0",
     * "2.0"] against "1.0" gives 1.
     */
    public static int compareToVersions(List<String> list, String currentVersion) {
        int result = -1;
        for (String item : list) {
            int cResult = compareToVersion(item, currentVersion);
            if (cResult == 1) {
                result = 1;
                break;
            } else if (cResult == 0) {
                result = 0;
            }
        }
        return result;
    }

    /**
     * True when the path already exists or mkdirs created it. A plain file at that path also
     * counts as existing.
     */
    public static boolean createDir(String pathName) {
        File file = new File(pathName);
        if (!file.exists() && !file.mkdirs()) {
            return false;
        }
        return true;
    }

    /**
     * Create new file if it is not exist
     */
    public static boolean createFileIfNotExist(String dirPath, String fileName) {
        // The result is ignored. If the folder is still missing, createNewFile throws, the catch
        // handles it, and the method returns false.
        createDir(dirPath);

        File file = new File(dirPath, fileName);
        boolean result = file.exists();
        if (!result) {
            try {
                result = file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * decrypt the message with a key made by DES-encrypting the UUID.
     */
    public static String desDecryptWithUUID(String entext) {
        // The key is the stored UUID DES-encrypted under the native key, with the Base64 text used
        // as the new key. It must be built the same way as in desEncryptWithUUID. If that first
        // encryption fails, encryptDes returns the raw UUID, which then serves as the key.
        String itselfEncryptedMsg = getUUID();
        String itselfEncryptedKey = encryptDes(itselfEncryptedMsg, SMBCloudSDKContext.INSTANCE.getDesKeyNative());
        return decryptDes(entext, itselfEncryptedKey);
    }

    /**
     * encrypt the message with a key made by DES-encrypting the UUID.
     */
    public static String desEncryptWithUUID(String entext) {
        String itselfEncryptedMsg = getUUID();
        String itselfEncryptedKey = encryptDes(itselfEncryptedMsg, SMBCloudSDKContext.INSTANCE.getDesKeyNative());
        return encryptDes(entext, itselfEncryptedKey);
    }


    /**
     * Adding 0.5 before the cast rounds to the nearest pixel; e.g. 10dp at density 2.75 gives 27.5
     * + 0.5 = 28. It uses system metrics rather than those of a Context.
     */
    public static int dp2px(float dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return (int) (dp * displayMetrics.density + 0.5);
    }

    /**
     * The cast truncates rather than rounds, so 10dp at density 2.75 gives 27, one less than the
     * other overloads.
     */
    public static int dp2px(float dp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int dp2px(int dp) {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return (int) (dp * dm.density + 0.5f);
    }

    /**
     * Tries to create the PreviewCover folder on every call but returns the path whether or not
     * that worked.
     */
    public static String getCurrentCoverRootDir() {
        String result = getInternalRootPath() + File.separator + "PreviewCover";
        createDir(result);
        return result;
    }


    /**
     * formats the time as yyyyMMdd in GMT+8
     */
    public static String getFormatDateString(long timeMillis) {
        // A new formatter per call, since SimpleDateFormat is not thread-safe. With the zone fixed
        // at GMT+8, 16:30 UTC gives the following day's date.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        TimeZone timeZone = TimeZone.getTimeZone("GMT+8");
        simpleDateFormat.setTimeZone(timeZone);
        return simpleDateFormat.format(Long.valueOf(timeMillis));
    }

    public static String getGateWay(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        // When there is no DHCP info, a fixed default address is returned instead of null.
        if (dhcpInfo == null) {
            return "192.168.191.1";
        }
        return intToIp(dhcpInfo.gateway);
    }

    /**
     * On a mobile network, returns the first non-loopback IPv4 address from any interface. On
     * wifi, converts WifiInfo's int address. Any other network type, no connected network, or no
     * connectivity service gives null.
     */
    public static String getIPAddress(Context context) {
        NetworkInfo networkInfo;
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivity != null) {
            networkInfo = connectivity.getActiveNetworkInfo();

            if (networkInfo != null && networkInfo.isConnected()) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) // MOBILE_NETWORK
                {
                    try {
                        for (Enumeration e = NetworkInterface.getNetworkInterfaces(); e != null
                                && e.hasMoreElements(); ) {
                            NetworkInterface nif = (NetworkInterface) e
                                    .nextElement();
                            for (Enumeration enumIpAddr = nif
                                    .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                                InetAddress inetAddress = (InetAddress) enumIpAddr
                                        .nextElement();
                                if (!inetAddress.isLoopbackAddress()
                                        && inetAddress instanceof Inet4Address)
                                    return inetAddress.getHostAddress();
                            }
                        }
                    } catch (SocketException e) {
                        e.printStackTrace();
                    }
                    // Reached when no interface has a matching address or listing the interfaces
                    // failed.
                    return null;
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) // WIFI_NETWORK
                {
                    final WifiManager wifiManager = (WifiManager) context
                            .getApplicationContext().getSystemService(
                                    Context.WIFI_SERVICE);
                    WifiInfo wInfo = wifiManager.getConnectionInfo();
                    return intToIp(wInfo.getIpAddress());
                }
            }
        }
        return null;
    }

    public static String getInternalRootPath() {
        // Only builds the path: it does not create the folder, and it needs SMBCloudSDKContext to
        // already hold a context.
        return SMBCloudSDKContext.INSTANCE.getContext().getFilesDir().getAbsolutePath() + File.separator + "SMBCloudSDK";
    }

    public static int[] getScreenSize() {
        // Index 0 is the width and index 1 the height, in pixels for the current orientation, so
        // they swap on rotation.
        int[] screenSize = new int[2];
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        screenSize[0] = dm.widthPixels;
        screenSize[1] = dm.heightPixels;
        return screenSize;
    }

    public static SimpleDateFormat getSimpleDateFormatInGMT8(String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return simpleDateFormat;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * An empty stored value counts as missing. The first call stores a random UUID, and later
     * calls return it until the key is removed, which changes every UUID-derived DES key.
     */
    public static String getUUID() {
        String uuid = SMBCloudSDKStorageUtil.getString(SMBCloudSDKStorageUtil.SP_KEY_UUID, "");
        if (uuid == null || uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            SMBCloudSDKStorageUtil.putString(SMBCloudSDKStorageUtil.SP_KEY_UUID, uuid);
        }
        return uuid;
    }

    public static boolean isDeviceUnactivited(int errorCode) {
        return errorCode == -40414;
    }

    public static boolean isLandscape() {
        return Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isPasswordInvalid(int errorCode) {
        return errorCode == -51281 || errorCode == -40401 || errorCode == -80390;
    }

    /**
     * valid QR codes are 23 characters starting with "TP1" or 24 characters starting with "TP2"
     */
    public static boolean isTPQrCodeValid(String code) {
        // Length and prefix must match together, so "TP2" with 23 characters fails. A null code
        // throws NullPointerException.
        return (code.length() == 23 && code.startsWith("TP1")) ||
                (code.length() == 24 && code.startsWith("TP2"));
    }

    /**
     * Scales by density and the system font scale, then truncates.
     */
    public static int sp2px(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }

    public static String toValidFileName(String fileName) {
        // Each of \ / : * ? " < > | becomes an underscore. Pattern.quote makes characters such as
        // * and ? literal for replaceAll, so "a:b?.txt" becomes "a_b_.txt".
        for (int i = 0; i < "\\/:*?\"<>|".length(); i++) {
            String charString = String.valueOf("\\/:*?\"<>|".charAt(i));
            if (fileName.contains(charString)) {
                fileName = fileName.replaceAll(Pattern.quote(charString), "_");
            }
        }
        return fileName;
    }
}
