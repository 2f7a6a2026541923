package com.soldavo.flutter_app_star_shop.host

import android.app.Activity
import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.ViewGroup
import android.widget.FrameLayout
import com.jaltatia.smbcloud_sdk.SmbcloudSdkPlugin
import com.mp.amapnaviplugin.AmapnavipluginPlugin
import com.ralriro.flu_bg_active.FluBgActivePlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory
import io.flutter.plugin.platform.PlatformViewRegistry
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import java.time.Duration

/**
 * Plays Flutter's part for the app's plugins, with Robolectric as the Android host: the engine that
 * attaches the plugins, the Dart side of their channels, the platform-view host, and the system that
 * runs the services the app starts and delivers its alarms. Everything it sees is printed to [out].
 */
class FlutterHost(private val out: (String) -> Unit = ::println) {
    /** One reply from a plugin: a success value, an error, or not implemented. */
    data class Reply(val kind: String, val value: Any? = null, val message: String? = null, val details: Any? = null)

    /** A call that a plugin sent to Dart. */
    data class DartCall(val channel: String, val method: String, val arguments: Any?)

    val application: Application = RuntimeEnvironment.getApplication()
    val activityController: ActivityController<Activity> = Robolectric.buildActivity(Activity::class.java).setup()
    val activity: Activity get() = activityController.get()
    val plugins: List<FlutterPlugin> = listOf(FluBgActivePlugin(), SmbcloudSdkPlugin(), AmapnavipluginPlugin())
    val sentToDart = mutableListOf<DartCall>()
    val startedActivities = mutableListOf<Intent>()
    val views = mutableListOf<PlatformView>()

    private val handlers = mutableMapOf<String, MethodChannel.MethodCallHandler>()
    private val factories = mutableMapOf<String, PlatformViewFactory>()
    private val services = mutableMapOf<Class<*>, ServiceController<out Service>>()
    private val shownNotifications = mutableMapOf<Int, String>()
    private var nextViewId = 0
    private var nextStartId = 1

    private val messenger = object : BinaryMessenger {
        override fun setMessageHandler(channel: String, handler: MethodChannel.MethodCallHandler?) {
            if (handler == null) handlers.remove(channel) else handlers[channel] = handler
        }

        override fun send(channel: String, call: MethodCall, callback: MethodChannel.Result?) {
            sentToDart += DartCall(channel, call.method, call.arguments)
            out("dart <- $channel ${call.method} ${call.arguments}")
            callback?.success(null)
        }
    }

    private val registry = PlatformViewRegistry { viewTypeId, factory ->
        factories.putIfAbsent(viewTypeId, factory) == null
    }

    init {
        val binding = FlutterPlugin.FlutterPluginBinding(application, messenger, registry)
        val activityBinding = ActivityPluginBinding { activity }
        plugins.forEach { it.onAttachedToEngine(binding) }
        plugins.filterIsInstance<ActivityAware>().forEach { it.onAttachedToActivity(activityBinding) }
        settle()
    }

    /** A call from Dart; the reply is printed when it comes and returned if it came by now. */
    fun call(channel: String, method: String, arguments: Any?): Reply? {
        var reply: Reply? = null
        val result = object : MethodChannel.Result {
            override fun success(result: Any?) = answer(Reply("success", result))
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) =
                answer(Reply("error", errorCode, errorMessage, errorDetails))
            override fun notImplemented() = answer(Reply("notImplemented"))
            private fun answer(r: Reply) {
                reply = r
                out("< $channel $method: ${r.kind}${if (r.kind == "notImplemented") "" else " ${r.value}"}" +
                        (if (r.kind == "error") ", ${r.message}, ${r.details}" else ""))
            }
        }
        val handler = handlers[channel]
        if (handler == null) result.notImplemented() else handler.onMethodCall(MethodCall(method, arguments), result)
        settle()
        return reply
    }

    /** Creates a platform view through its factory and shows it in the activity, laid out. */
    fun createView(viewType: String, params: Any?): PlatformView {
        val factory = factories[viewType] ?: error("no view factory for $viewType")
        val view = factory.create(activity, nextViewId++, params)
        val root = activity.findViewById<ViewGroup>(android.R.id.content)!!
        root.addView(view.view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600))
        views += view
        settle()
        return view
    }

    /** Disposes a platform view and takes it off the screen, as Flutter does. */
    fun disposeView(view: PlatformView) {
        (view.view.parent as ViewGroup).removeView(view.view)
        view.dispose()
        views -= view
        settle()
    }

    /** Starts one of the app's services with the given extras, as the system would. */
    fun startService(className: String, extras: Map<String, Any?>) {
        val intent = Intent(application, Class.forName(className))
        extras.forEach { (key, value) ->
            when (value) {
                is Int -> intent.putExtra(key, value)
                is Long -> intent.putExtra(key, value)
                is Double -> intent.putExtra(key, value)
                is Boolean -> intent.putExtra(key, value)
                else -> intent.putExtra(key, value?.toString())
            }
        }
        application.startService(intent)
        settle()
    }

    /** Lets time pass on the main looper, running started services and delivering due alarms. */
    fun waitFor(ms: Long) {
        var left = ms
        while (left > 0) {
            val step = minOf(left, 1000L)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
            left -= step
            settle()
        }
    }

    /** Runs what is due now, as the system and Flutter would, until nothing more is. */
    fun settle() {
        val looper = shadowOf(Looper.getMainLooper())
        do {
            looper.idle()
            val acted = runServices() or deliverAlarms()
            reportNotifications()
            reportActivities()
        } while (acted)
    }

    private fun runServices(): Boolean {
        val app = shadowOf(application)
        var acted = false
        while (true) {
            val intent = app.nextStartedService ?: break
            acted = true
            val cls = Class.forName(intent.component!!.className)
            val controller = services.getOrPut(cls) {
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildService(cls as Class<Service>, intent).create().also { out("service created: ${cls.name}") }
            }
            controller.withIntent(intent).startCommand(0, nextStartId++)
            out("service started: ${cls.name}")
        }
        while (true) {
            val intent = app.nextStoppedService ?: break
            acted = true
            destroy(Class.forName(intent.component!!.className))
        }
        services.filterValues { shadowOf(it.get()).isStoppedBySelf }.keys.forEach { acted = true; destroy(it) }
        return acted
    }

    private fun destroy(cls: Class<*>) {
        services.remove(cls)?.destroy()?.also { out("service destroyed: ${cls.name}") }
    }

    /** Alarms that Robolectric only records: each one due is taken off and its broadcast delivered. */
    private fun deliverAlarms(): Boolean {
        val alarmManager = application.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val due = shadowOf(alarmManager).scheduledAlarms.filter {
            val now = if (it.type == AlarmManager.RTC || it.type == AlarmManager.RTC_WAKEUP) System.currentTimeMillis()
            else SystemClock.elapsedRealtime()
            it.triggerAtTime <= now && it.operation != null
        }
        due.forEach { alarm ->
            val operation = alarm.operation!!
            alarmManager.cancel(operation)
            val intent = shadowOf(operation).savedIntent
            out("alarm: $intent")
            val receiver = intent.component?.let { Class.forName(it.className).getDeclaredConstructor().newInstance() as BroadcastReceiver }
            if (receiver != null) receiver.onReceive(application, intent) else application.sendBroadcast(intent)
        }
        return due.isNotEmpty()
    }

    private fun reportNotifications() {
        val manager = application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val active = manager.activeNotifications.associate { sbn ->
            val extras = sbn.notification.extras
            sbn.id to "${extras.getCharSequence("android.title")} | ${extras.getCharSequence("android.text")}"
        }
        active.forEach { (id, text) ->
            if (shownNotifications[id] != text) out("notification $id: $text")
        }
        shownNotifications.keys.filter { it !in active }.forEach { out("notification $it cancelled") }
        shownNotifications.clear()
        shownNotifications.putAll(active)
    }

    private fun reportActivities() {
        val app = shadowOf(application)
        while (true) {
            val intent = app.nextStartedActivity ?: break
            startedActivities += intent
            out("activity started: $intent")
        }
    }

    companion object {
        /** JSON as Flutter's standard codec hands it over: maps, lists, Integer/Long/Double, null. */
        fun fromJson(value: Any?): Any? = when (value) {
            is JSONObject -> value.keys().asSequence().associateWithTo(HashMap()) { fromJson(value.get(it)) }
            is JSONArray -> (0 until value.length()).mapTo(ArrayList()) { fromJson(value.get(it)) }
            JSONObject.NULL -> null
            else -> value
        }
    }
}
