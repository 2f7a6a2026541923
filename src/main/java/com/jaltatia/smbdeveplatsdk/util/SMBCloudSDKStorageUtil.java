package com.jaltatia.smbdeveplatsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltatia.smbdeveplatsdk.SMBCloudSDKContext;

public class SMBCloudSDKStorageUtil {
    private final static String SP_NAME = "SMBDevelopPlatSDK_UserInfo_preferences";
    public final static String SP_KEY_UUID = "uuid";

    public SMBCloudSDKStorageUtil() {

    }

    private static Context getContext() {
        return SMBCloudSDKContext.INSTANCE.getContext();
    }

    public static boolean getBoolean(String paramString, boolean paramBoolean) {
        SharedPreferences iCoreStorageUtilSP = getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return iCoreStorageUtilSP.getBoolean(paramString, paramBoolean);
    }

    public static int getInt(String paramString, int paramInt) {
        SharedPreferences iCoreStorageUtilSP = getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return iCoreStorageUtilSP.getInt(paramString, paramInt);
    }

    public static long getLong(String paramString, int paramInt) {
        SharedPreferences iCoreStorageUtilSP = getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return iCoreStorageUtilSP.getLong(paramString, paramInt);
    }

    public static String getString(String paramString1, String paramString2) {
        SharedPreferences iCoreStorageUtilSP = getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return iCoreStorageUtilSP.getString(paramString1, paramString2);
    }

    public static void putBoolean(String paramString, boolean paramBoolean) {
        SharedPreferences.Editor editor = getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(paramString, paramBoolean);
        editor.apply();
    }

    public static void putInt(String paramString, int paramInt) {
        SharedPreferences.Editor editor = getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(paramString, paramInt);
        editor.apply();
    }

    public static void putLong(String paramString, long paramLong) {
        SharedPreferences.Editor editor = getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        editor.putLong(paramString, paramLong);
        editor.apply();
    }

    public static void putString(String paramString1, String paramString2) {
        SharedPreferences.Editor editor = getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(paramString1, paramString2);
        editor.apply();
    }

    public static void remove(String paramString) {
        SharedPreferences.Editor editor = getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        editor.remove(paramString);
        editor.apply();
    }
}
