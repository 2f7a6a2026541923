/*
 * Handles the alarm broadcast that AlarmService schedules, and restarts the service only while the
 * saved status flag is still true, so stopping ends the cycle.
 */
package com.ralriro.flu_bg_active.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AlarmReceiver extends BroadcastReceiver {
    private static final String TAG = "bgActiveReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e(TAG, "onReceive");
        if (AlarmService.getAlarmStatus(context)) {
            AlarmService.startAlarmService(context);
        }
    }
}
