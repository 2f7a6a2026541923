/*
 * Starts MyService through FlutterHost under Robolectric, lets minutes pass and checks its
 * notification text: the count goes 0, 1, 2 across a second start, and no notification remains
 * once the service is stopped.
 */
package com.soldavo.flutter_app_star_shop

import android.app.NotificationManager
import android.content.Intent
import com.soldavo.flutter_app_star_shop.host.FlutterHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MyServiceTest {
    private val host = FlutterHost { }

    /**
     * Reads the "android.text" extra (Notification.EXTRA_TEXT) of the one active notification; no
     * notification, or more than one, gives null.
     */
    private fun text(): String? = host.application.getSystemService(NotificationManager::class.java)!!
        .activeNotifications.singleOrNull()?.notification?.extras?.getCharSequence("android.text")?.toString()

    @Test
    fun countsTheMinutesInItsNotificationUntilDestroyed() {
        host.startService(MyService::class.java.name, mapOf("data" to "hello"))
        assertEquals("Running for 0 minutes", text())
        host.waitFor(60_000)
        assertEquals("Running for 1 minutes", text())

        // A second start refreshes the notification but starts no second timer.
        host.startService(MyService::class.java.name, emptyMap())
        host.waitFor(60_000)
        assertEquals("Running for 2 minutes", text())

        // Once destroyed, its timer posts nothing more.
        host.application.stopService(Intent(host.application, MyService::class.java))
        // Three minutes, so a timer that was still running would have posted again.
        host.waitFor(180_000)
        assertNull(text())
    }
}
