/*
 * Reads and writes typed values in one private SharedPreferences file, fetched again through
 * SMBCloudSDKContext's context on every call, so that context must be set before any use. Writes
 * go through apply, which updates the in-memory values at once and saves to disk in the
 * background, so a later get in the same process sees the new value.
 */
package com.jaltatia.smbdeveplatsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltatia.smbdeveplatsdk.SMBCloudSDKContext;

public class SMBCloudSDKStorageUtil {
    /**
     * Renaming this file name would leave all stored values, including the UUID, behind in the old
     * file.
     */
    private final static String SP_NAME = "SMBDevelopPlatSDK_UserInfo_preferences";
    /**
     * The key under which SMBCloudSDKCommonUtils.getUUID keeps the per-install UUID.
     */
    public final static String SP_KEY_UUID = "uuid";

    public SMBCloudSDKStorageUtil() {

    }

    private static Context getContext() {
        return SMBCloudSDKContext.INSTANCE.getContext();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences preferences = getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return preferences.getBoolean(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        SharedPreferences preferences = getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return preferences.getInt(key, defaultValue);
    }

    /**
     * The int default is widened to long, so defaults beyond the int range cannot be passed.
     */
    public static long getLong(String key, int defaultValue) {
        SharedPreferences preferences = getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return preferences.getLong(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        SharedPreferences preferences = getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return preferences.getString(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void putInt(String key, int value) {
        SharedPreferences.Editor editor = getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void putLong(String key, long value) {
        SharedPreferences.Editor editor = getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static void putString(String key, String value) {
        SharedPreferences.Editor editor = getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Removing SP_KEY_UUID makes the next getUUID call create a new UUID, so text encrypted with
     * the old UUID-derived key no longer decrypts.
     */
    public static void remove(String key) {
        SharedPreferences.Editor editor = getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        editor.remove(key);
        editor.apply();
    }
}
