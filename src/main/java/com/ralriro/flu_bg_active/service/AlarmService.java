/*
 * Keeps the app running with a foreground service and a repeating chain of alarms.
 * startAlarmService sets a saved status flag and starts the service, and onCreate posts an ongoing
 * notification built from the stored title and content. On every start command, while the flag is
 * true, the service takes a wake lock and schedules a one-shot alarm two minutes ahead.
 * AlarmReceiver handles that alarm and starts the service again, which schedules the next one.
 * stopAlarmService clears the flag, so onDestroy, the receiver and onStartCommand all stop the
 * cycle instead of continuing it.
 */
package com.ralriro.flu_bg_active.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.app.NotificationCompat;

public class AlarmService extends Service {
    private static final String TAG = "bgActiveService";
    /**
     * The plugin and AlarmReceiver use this preference file name and the keys below, so changing
     * any of them breaks the shared state.
     */
    public static final String SP_ALARM_SERVICE = "alarmService";
    public static final String KEY_SERVICE_STATUS = "alarmServiceStatus";
    public static final String KEY_SERVICE_TITLE = "alarmServiceTitle";
    public static final String KEY_SERVICE_CONTENT = "alarmServiceContent";
    private static final String CHANNEL_ID = "com.ralriro.flu_background_active";
    private static final String CHANNEL_NAME = "Service";
    /**
     * Used for startForeground, for the cancel in onDestroy and as the content intent request
     * code.
     */
    public static final int NOTICE_ID = 100;
    /**
     * startAlarm and stopAlarm pass the same request code and intent, so they refer to the same
     * PendingIntent.
     */
    private static final int PENDING_REQUEST = 0;
    /**
     * 120 * 1000 = 120000 ms, so the alarm fires two minutes after each start command.
     */
    private static final int ALARM_DELAY_MS = 120 * 1000;
    private static final String LOCK_TAG = "FluBGActive";

    /**
     * Read again from preferences in onStartCommand and onDestroy, so a stop request made
     * elsewhere takes effect at those points.
     */
    private boolean alarmStatus;
    /**
     * Holds at most one lock; startLock releases the old one before taking a new one.
     */
    private PowerManager.WakeLock wakeLock;
    private NotificationChannel notifiChannel;

    public static void startAlarmService(Context context) {
        Log.e(TAG, "create");
        // The flag is saved before starting so that onStartCommand reads true and does not call
        // stopSelf.
        saveAlarmStatus(context, true);
        openAlarmService(context);
    }

    public static void stopAlarmService(Context context) {
        Log.e(TAG, "stop");
        saveAlarmStatus(context, false);
        context.stopService(new Intent(context, AlarmService.class));
    }

    public static void saveAlarmStatus(Context context, boolean alarmStatus) {
        SharedPreferences.Editor editor = context.getSharedPreferences(AlarmService.SP_ALARM_SERVICE, Context.MODE_PRIVATE).edit();
        editor.putBoolean(AlarmService.KEY_SERVICE_STATUS, alarmStatus);
        editor.apply();
    }

    public static boolean getAlarmStatus(Context context) {
        return context.getSharedPreferences(AlarmService.SP_ALARM_SERVICE, Context.MODE_PRIVATE).getBoolean(KEY_SERVICE_STATUS, false);
    }

    private static void openAlarmService(Context context) {
        Intent intent = new Intent(context, AlarmService.class);
        // From Android O, startForegroundService requires the service to call startForeground soon
        // after it starts, which onCreate does through startNotify.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "onCreate");
        SharedPreferences pref = getSharedPreferences(SP_ALARM_SERVICE, Context.MODE_PRIVATE);
        // Falls back to empty strings if the plugin never stored a title or content.
        String titleStr = pref.getString(KEY_SERVICE_TITLE, "");
        String contentStr = pref.getString(KEY_SERVICE_CONTENT, "");
        // onCreate runs once per service instance, so a new title stored later is shown only after
        // the service is created again.
        startNotify(titleStr, contentStr);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // When the flag is false, for example after a sticky restart that follows a stop, the
        // service stops itself without taking a lock or scheduling an alarm.
        alarmStatus = getAlarmStatus(this);
        if (alarmStatus) {
            startLock();
            startAlarm();
        } else {
            stopSelf();
        }
        // START_STICKY asks the system to recreate the service after it kills the process.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy");
        alarmStatus = getAlarmStatus(this);

        if (wakeLock != null) {
            // The lock is acquired without a timeout, so this release is what lets the device
            // sleep again.
            wakeLock.release();
        }
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTICE_ID);
        // Restart the service if it was not stopped on purpose
        if (alarmStatus) {
            // The restart goes through onStartCommand again, which takes a new lock and schedules
            // a new alarm.
            Intent intent = new Intent(getApplicationContext(), AlarmService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        }
    }

    private void startNotify(String title, String content) {

        // The channel id is the package name plus CHANNEL_ID, for example
        // "com.example.app/com.ralriro.flu_background_active". The builder below must use the
        // same id.
        String channelId = getPackageName() + "/" + CHANNEL_ID;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // The channel object is built once per instance, and creating a channel with an
            // existing id does not make a second channel.
            if (notifiChannel == null) {
                notifiChannel = new NotificationChannel(channelId, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            }
            notifiChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationManager.createNotificationChannel(notifiChannel);
        }
        // Uses the same channelId as the channel created above; before Android O the id has no
        // effect.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);

        builder.setSmallIcon(getResIconId());
        builder.setContentTitle(title);
        builder.setContentText(content);

        builder.setContentIntent(getContentIntent(NOTICE_ID));
        // Null sound and vibration keep the notification from making noise.
        builder.setSound(null);
        builder.setVibrate(null);

        // Ongoing, so the user cannot swipe the notification away while the service runs.
        builder.setOngoing(true);
        builder.setOnlyAlertOnce(false);
        builder.setPriority(Notification.PRIORITY_HIGH);

        // Turns the service into a foreground service, which is what startForegroundService
        // requires.
        startForeground(NOTICE_ID, builder.build());
    }

    PendingIntent getContentIntent(int requestCode) {
        // The package's own launch intent, so tapping the notification opens the app.
        Intent openIntent = this.getPackageManager().getLaunchIntentForPackage(this.getPackageName());
        return PendingIntent.getActivity(
                this,
                requestCode,
                openIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    int getResIconId() {
        Context context = getApplicationContext();
        Resources resources = context.getResources();
        // Uses the app's launcher icon
        return resources.getIdentifier("ic_launcher", "mipmap", context.getPackageName());
    }

    private void startLock() {
        // Releasing first means a start command every two minutes does not pile up locks.
        if (wakeLock != null) {
            wakeLock.release();
        }
        wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, LOCK_TAG);
        wakeLock.acquire();
    }

    private void startAlarm() {
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent for this intent, so only one
        // alarm is pending at a time.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, PENDING_REQUEST, getAlarmIntent(), PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // One-shot alarm; the receiver restarts the service, which schedules the next one
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + ALARM_DELAY_MS, pendingIntent);
    }

    private void stopAlarm() {
        // FLAG_NO_CREATE returns null when no matching PendingIntent exists, and then nothing is
        // cancelled.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, PENDING_REQUEST, getAlarmIntent(), PendingIntent.FLAG_NO_CREATE);
        if (pendingIntent != null) {
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
            Log.e(TAG, "stopAlarm: \u5173\u95ed\u5b9a\u65f6\u5e7f\u64ad");
        }
    }

    private Intent getAlarmIntent() {
        // PendingIntents match on action, data and target class, so both alarm methods build their
        // intent here to get the same match.
        Intent intent = new Intent("flu_bg_active");
        intent.setClass(this, AlarmReceiver.class);
        intent.setData(Uri.parse("flu_bg_active"));
        return intent;
    }

}
