/*
 * Checks the background plugin's channel methods: a foreground service with its notification, wake
 * lock and repeating alarm; device checks that read Build, PackageManager and PowerManager; and
 * calls that open settings screens. The host's log lines collect in log, which the service test
 * clears and reads to see which services start and stop. Started activities are read from
 * host.startedActivities, and Robolectric shadows change manufacturer, model, features and battery
 * settings between calls.
 */
package com.ralriro.flu_bg_active

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.PowerManager
import android.provider.Settings
import com.ralriro.flu_bg_active.service.AlarmService
import com.soldavo.flutter_app_star_shop.host.FlutterHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowPowerManager

@RunWith(RobolectricTestRunner::class)
class FluBgActivePluginTest {
    private val log = mutableListOf<String>()
    /**
     * Every host log line lands in log, so a test can clear it and inspect only what follows.
     */
    private val host = FlutterHost { log += it }
    private val app get() = host.application

    /**
     * Fails at once if no reply came back.
     */
    private fun call(method: String, args: Any? = null) = host.call(CHANNEL, method, args)!!

    @Test
    fun startBackgroundRunsTheServiceInTheForegroundUntilStopped() {
        // The reply value echoes the method name.
        assertEquals("startBackground", call("startBackground", mapOf("title" to "Shop", "content" to "Online")).value)

        val notifications = app.getSystemService(NotificationManager::class.java)!!.activeNotifications
        // The notification with the service's NOTICE_ID shows the title and content that were
        // passed in.
        val extras = notifications.single { it.id == AlarmService.NOTICE_ID }.notification.extras
        assertEquals("Shop", extras.getCharSequence("android.title").toString())
        assertEquals("Online", extras.getCharSequence("android.text").toString())
        // Starting also takes a wake lock and schedules exactly one alarm.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld)
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java)!!)
        assertEquals(1, alarms.scheduledAlarms.size)

        // The alarm's broadcast reaches AlarmReceiver, which starts the service again.
        log.clear()
        // Two minutes lets the alarm fire and restart the service, while the scheduled alarm count
        // stays at one.
        host.waitFor(120_000)
        assertTrue(log.contains("service started: ${AlarmService::class.java.name}"))
        assertEquals(1, alarms.scheduledAlarms.size)

        // Stopping destroys the service, releases the wake lock and removes the notification.
        assertEquals("stopBackground", call("stopBackground").value)
        assertTrue(log.contains("service destroyed: ${AlarmService::class.java.name}"))
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld)
        assertTrue(app.getSystemService(NotificationManager::class.java)!!.activeNotifications.isEmpty())

        // The alarm still pending fires, but the stored status keeps the service down.
        log.clear()
        host.waitFor(120_000)
        // Alarm lines appear, but no line starting with "service" does.
        assertTrue(log.any { it.startsWith("alarm:") })
        assertFalse(log.any { it.startsWith("service") })
    }

    @Test
    fun deviceQueriesAnswerFromTheDevice() {
        // isXiaomi follows the manufacturer and isIQOO the model, both set through ShadowBuild.
        assertEquals("Android 15", call("getPlatformVersion").value)
        assertEquals(false, call("isXiaomi").value)
        ShadowBuild.setManufacturer("Xiaomi")
        assertEquals(true, call("isXiaomi").value)
        assertEquals(false, call("isIQOO").value)
        ShadowBuild.setModel("IQOO Neo7")
        assertEquals(true, call("isIQOO").value)

        // isSupportNFC follows the system feature flag.
        assertEquals(false, call("isSupportNFC").value)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        assertEquals(true, call("isSupportNFC").value)

        val home = IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_HOME) }
        app.packageManager.addPreferredActivity(home, IntentFilter.MATCH_CATEGORY_EMPTY, null, ComponentName("other.launcher", "other.launcher.Home"))
        // isAutoStartUp is true only when the preferred home activity belongs to this app's
        // package.
        assertEquals(false, call("isAutoStartUp").value)
        app.packageManager.addPreferredActivity(home, IntentFilter.MATCH_CATEGORY_EMPTY, null, ComponentName(app.packageName, "$PACKAGE.Home"))
        assertEquals(true, call("isAutoStartUp").value)

        // Battery optimization follows what PowerManager reports for PACKAGE.
        assertEquals(false, call("isIgnoringBatteryOptimizations").value)
        shadowOf(app.getSystemService(PowerManager::class.java)!!).setIgnoringBatteryOptimizations(PACKAGE, true)
        assertEquals(true, call("isIgnoringBatteryOptimizations").value)

        // isHuawei has no handler, so the reply kind is notImplemented.
        assertEquals("notImplemented", call("isHuawei").kind)
    }

    @Test
    fun settingsCallsOpenTheScreensTheyName() {
        // Each settings method answers with its own name and starts the listed component; a $
        // marks a nested activity class.
        val screens = mapOf(
            "openSetting" to "com.android.settings/.Settings",
            "openIQOOHighBattery" to "com.iqoo.powersaving/.fuelgauge.PowerRankActivity",
            "openHuaweiAutoStart" to "com.android.settings/.Settings\$PowerUsageSummaryActivity",
            "disableHuaweiBatteryOptimization" to "com.android.settings/.Settings\$HighPowerApplicationsActivity",
            "disableOppoBatteryOptimization" to "com.android.settings/.Settings\$PowerUsageSummaryActivity",
            "openGodMode" to "com.miui.powerkeeper/.ui.HiddenAppsConfigActivity",
        )
        // The method name is the assertion message, so a failure names the call.
        screens.forEach { (method, component) ->
            assertEquals(method, call(method).value)
            assertEquals(method, ComponentName.unflattenFromString(component), host.startedActivities.last().component)
        }
        // openGodMode passes the app's package as the package_name extra.
        assertEquals(PACKAGE, lastActivityOf("openGodMode").getStringExtra("package_name"))

        // The battery request uses the ignore-optimizations action with a package: URI for the
        // app.
        val battery = lastActivityOf("requestIgnoreBatteryOptimizations")
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, battery.action)
        assertEquals("package:$PACKAGE", battery.dataString)
    }

    @Test
    fun openAutoStartUpChoosesTheManufacturersScreen() {
        // With no known manufacturer it falls back to the app details settings, with no explicit
        // component.
        val other = lastActivityOf("openAutoStartUp")
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, other.action)
        assertEquals("package:${app.packageName}", other.dataString)
        assertNull(other.component)

        // Xiaomi and OPPO each get their own vendor screen, told apart by Build's manufacturer.
        ShadowBuild.setManufacturer("Xiaomi")
        assertEquals(
            ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"),
            lastActivityOf("openAutoStartUp").component
        )
        ShadowBuild.setManufacturer("OPPO")
        assertEquals("com.android.safecenter", lastActivityOf("openAutoStartUp").component!!.packageName)
    }

    /**
     * Returns the last started activity, which is the new one only if the call started an
     * activity.
     */
    private fun lastActivityOf(method: String): Intent {
        call(method)
        return host.startedActivities.last()
    }

    private companion object {
        const val CHANNEL = "com.ralriro.flu_bg_active"
        const val PACKAGE = "com.soldavo.flutter_app_star_shop"
    }
}
