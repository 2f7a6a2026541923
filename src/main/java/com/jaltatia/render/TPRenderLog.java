/*
 * Wraps android.util.Log behind one static switch that is off by default, so each level method
 * prints only after setEnableLog(true). fullD splits long messages into 1024-character pieces and
 * sends them through d.
 */
package com.jaltatia.render;

import android.util.Log;

public class TPRenderLog {
    /**
     * Shared by every level method and false by default, so nothing reaches logcat until
     * setEnableLog(true) is called.
     */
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
        // Longer messages are printed between start and end marker lines in pieces of 1024
        // characters; for example, 2500 characters come out as pieces of 1024, 1024 and 452.
        if (msg.length() > 1024) {
            d(tag, "************** start logcat**************");
            char[] chars = msg.toCharArray();
            int count = 0;
            StringBuilder sb = new StringBuilder();
            for (char aChar : chars) {
                count++;
                sb.append(aChar);
                if (count == 1024 || count == chars.length) {
                    d(tag, sb.toString());
                    sb.setLength(0);
                    count = 0;
                }
            }
            // Emits the last partial piece, since count resets at 1024 and so never reaches
            // chars.length when the length is over 1024.
            if (count != 0) {
                d(tag, sb.toString());
            }
            // The final d call below then prints the end marker instead of the whole message.
            msg = "************** end logcat**************";
        }
        d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    public static void setEnableLog(boolean isEnableLog){
        enabled = isEnableLog;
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
