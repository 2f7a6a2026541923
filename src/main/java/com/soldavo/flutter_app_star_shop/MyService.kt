/*
 * Runs a foreground service whose notification counts the minutes since its timer started. Each
 * start command makes sure the notification channel exists, posts the current count through
 * startForeground, and starts the timer only on the first start. The timer then re-posts itself
 * every minute, raising the count and replacing the notification under the same ID until onDestroy
 * cancels it.
 */
package com.soldavo.flutter_app_star_shop

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.util.Log

class MyService : Service() {
    private var elapsedMinutes: Int = 0
    private lateinit var notificationManager: NotificationManager
    private val NOTIFICATION_ID = 1
    private lateinit var handler: Handler
    private var isServiceRunning = false

    override fun onCreate() {
        super.onCreate()
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The no-argument Handler binds to the looper of the calling thread, which for onCreate is
        // the main thread.
        handler = Handler()

    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // 服务启动时进行一些初始化操作
        // Android O 及以上版本创建通知通道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "channel_id",
                "channel_name",
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.description = "channel_description"
            // Creating a channel whose ID already exists does not add a second one, so repeating
            // this on each start adds no duplicates.
            notificationManager.createNotificationChannel(channel)
        }
        val notification = Notification.Builder(this)
            .apply { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) setChannelId("channel_id") }
            .setContentTitle("My Service")
            .setContentText("Running for $elapsedMinutes minutes")
            .setSmallIcon(R.mipmap.ic_launcher)
            .build()

        startForeground(NOTIFICATION_ID, notification)
        // 只在 Service 未运行时启动计时器
        if (!isServiceRunning) {
            // This is set before the first tick, so later start commands skip startTimer. They
            // still re-post the notification with the current count, for example "Running for 3
            // minutes" after three ticks.
            isServiceRunning = true
            startTimer()
        }
        if (intent != null) {
            val data = intent.getStringExtra("data")
            Log.d("MyService", "Received data: $data")
        }
        // START_STICKY lets the system recreate the service after killing it and pass a null
        // intent, which is why the extra is read only for a non-null intent.
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onUnbind(intent: Intent?): Boolean {
        return super.onUnbind(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // 服务销毁时进行一些清理工作
        stopTimer()

    }
    // 启动定时器
    private fun startTimer() {
        handler.postDelayed({
            elapsedMinutes++
            val notification = Notification.Builder(this)
                .apply { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) setChannelId("channel_id") }
                .setContentTitle("My Service")
                .setContentText("Running for $elapsedMinutes minutes")
                .setSmallIcon(R.mipmap.ic_launcher)
                .build()

            notificationManager.notify(NOTIFICATION_ID, notification)

            startTimer() // 循环调用定时器
        }, 1000 * 60) // 1分钟间隔
    }

    // 停止定时器
    private fun stopTimer() {
        // Passing null removes every pending callback on this handler, which breaks the
        // self-reposting loop.
        handler.removeCallbacksAndMessages(null)
        isServiceRunning = false
    }
}
