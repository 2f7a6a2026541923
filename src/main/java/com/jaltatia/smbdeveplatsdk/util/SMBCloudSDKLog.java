/*
 * Sends logcat output only while one static flag, off by default, is set through setEnableLog for
 * the whole process. fullD cuts messages longer than 1024 characters into chunks of up to 1024 and
 * logs them between start and end marker lines.
 */
package com.jaltatia.smbdeveplatsdk.util;

import android.util.Log;

import kotlin.text.StringsKt;

public class SMBCloudSDKLog {
    private static boolean enabled = false;

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }

    public static void fullD(String tag, String msg) {
        if (msg.length() > 1024) {
            d(tag, "************** start logcat**************");
            StringBuilder builder = new StringBuilder();
            int sectionNum = 0;
            for (char ch : msg.toCharArray()) {
                sectionNum++;
                builder.append(ch);
                // A chunk is logged each time 1024 characters build up; e.g. a 2500-character
                // message logs 1024, 1024, then 452 through the check after the loop.
                if (sectionNum == 1024 || sectionNum == msg.toCharArray().length) {
                    d(tag, builder.toString());
                    StringsKt.clear(builder);
                    sectionNum = 0;
                }
            }
            if (sectionNum != 0) {
                d(tag, builder.toString());
            }
            // The end marker replaces msg so the final call logs it. Messages of 1024 characters
            // or fewer skip chunking and are logged directly.
            msg = "************** end logcat**************";
        }
        d(tag, msg);
    }

    public static void setEnableLog(boolean enabled) {
        SMBCloudSDKLog.enabled = enabled;
    }

    public static void v(String tag, String msg) {
        if (enabled) {
            Log.v(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (enabled) {
            Log.w(tag, msg);
        }
    }
}
