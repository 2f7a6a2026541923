package com.soldavo.flutter_app_star_shop.host

import org.json.JSONTokener
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * The example: runs the script named by the system property example.script, one line at a time,
 * against the app's plugins and services hosted by [FlutterHost]:
 *   <channel> <method> <JSON arguments>   a call from Dart
 *   view <viewType> <JSON creation params> a platform view, shown in the activity
 *   service <class> <JSON extras>         one of the app's services, started as the system would
 *   wait <ms>                             time passing on the main looper
 * Blank lines and lines starting with # are skipped.
 */
@RunWith(RobolectricTestRunner::class)
class ExampleRun {
    @Test
    fun run() {
        val script = File(System.getProperty("example.script") ?: error("set -Dexample.script=<file>"))
        val host = FlutterHost()
        script.readLines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.forEach { line ->
            println("> $line")
            val parts = line.split(Regex("\\s+"), limit = 3)
            val json = parts.getOrNull(2)?.let { FlutterHost.fromJson(JSONTokener(it).nextValue()) }
            when (parts[0]) {
                "wait" -> host.waitFor(parts[1].toLong())
                "view" -> host.createView(parts[1], json)
                "service" -> @Suppress("UNCHECKED_CAST") host.startService(parts[1], (json as Map<String, Any?>?).orEmpty())
                else -> host.call(parts[0], parts[1], json)
            }
        }
    }
}
