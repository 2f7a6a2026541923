/*
 * Drives the time-axis platform view through the plugin's channel and checks what it draws and
 * what it sends back to Dart. A player must be initialised and a view created for its playerId
 * before the axis methods work. searchPlaybackList then loads a day's recordings, and
 * updateTimeAxisPlaybackList hands them to the axis. Colours are read by rendering the view into a
 * bitmap, and touches are fed in as synthetic motion events.
 */
package com.jaltatia.smbcloud_sdk

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.jaltatia.smbcloud_sdk.SdkSession.Companion.FRONT_DOOR
import com.jaltatia.smbcloud_sdk.SdkSession.Companion.FRONT_DOOR_MAC
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The screen qualifier gives the axis a fixed width, and native graphics mode draws real pixels so
 * colours can be compared.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1440dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TimeAxisViewTest {
    private val session = SdkSession()
    private val p1 = mapOf("playerId" to "p1")

    /**
     * Every call names player p1 plus the given pairs; a pair with the same key would replace it,
     * since map plus keeps the later entry.
     */
    private fun call(method: String, vararg args: Pair<String, Any?>) = session.call(method, p1 + args)

    /** The colour the axis shows at this second of the day, in the band of recordings. */
    private fun View.colourAt(second: Int): Int {
        // The x position scales the second over the 86400-second day onto the width, so with width
        // W, 3 a.m. (10800 s) lands at W/8; y samples 35% down the height.
        val picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        draw(Canvas(picture))
        return picture.getPixel(second * width / 86400, height * 35 / 100)
    }

    private fun View.drag(fromX: Float, toX: Float) {
        val time = SystemClock.uptimeMillis()
        // All three events share one timestamp; the move and the up both sit at toX, at
        // mid-height.
        listOf(MotionEvent.ACTION_DOWN to fromX, MotionEvent.ACTION_MOVE to toX, MotionEvent.ACTION_UP to toX).forEach { (action, x) ->
            dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, height / 2f, 0))
        }
    }

    @Test
    fun timeAxisShowsTheLoadedDaysRecordingsByKind() {
        // Failures come in order: with no player the answer is NO_PLAYER, and with a player but no
        // view it is NO_TIME_AXIS.
        assertEquals("NO_PLAYER", call("updateTimeAxisPlaybackList").value)
        session.initPlayer("p1", FRONT_DOOR, FRONT_DOOR_MAC)
        assertEquals("NO_TIME_AXIS", call("updateTimeAxisPlaybackList").value)

        // The platform view holds the axis as its first child.
        val axis = (session.host.createView("smbcloud_sdk/time_axis_view", p1).view as ViewGroup).getChildAt(0)
        call("searchPlaybackList", "date" to "2026-12-16")
        assertEquals(true, call("updateTimeAxisPlaybackList").value)
        assertEquals(listOf(true, true), listOf(call("hasTimeAxisTimingEvent").value, call("hasTimeAxisMotionEvent").value))
        // The loaded day gives three distinct colours: 7 a.m. has no recording, 3 a.m. a timing
        // one and 8:16 a.m. a motion one.
        val background = axis.colourAt(7 * 3600)
        val timing = axis.colourAt(3 * 3600)
        val motion = axis.colourAt(8 * 3600 + 16 * 60)
        assertEquals(3, setOf(background, timing, motion).size)

        // Filtering to event type 2 hides the timing recording, so 3 a.m. shows the background
        // colour while the motion colour stays.
        call("changeTimeAxisEventType", "eventTypes" to listOf(2))
        assertEquals(background, axis.colourAt(3 * 3600))
        assertEquals(motion, axis.colourAt(8 * 3600 + 16 * 60))

        call("updateTimeAxisCurrentTime", "secondsInDay" to 3600)
        assertEquals(3600, call("getTimeAxisCurrentTime").value)
        // Reset brings the current time back to 0 and drops the loaded recordings, so no timing
        // event remains.
        call("resetTimeAxisStatus")
        assertEquals(0, call("getTimeAxisCurrentTime").value)
        assertEquals(false, call("hasTimeAxisTimingEvent").value)
    }

    @Test
    fun draggingTheAxisSeeksUntilTheViewIsDisposed() {
        session.initPlayer("p1", FRONT_DOOR, FRONT_DOOR_MAC)
        val view = session.host.createView("smbcloud_sdk/time_axis_view", p1)
        val axis = (view.view as ViewGroup).getChildAt(0)
        // A drag of a quarter of the width reports 21600 seconds, a quarter of the 86400-second
        // day.
        axis.drag(100f, 100f + axis.width / 4f)

        val updates = session.host.sentToDart.filter { it.channel == "smbcloud_sdk" && it.method == "onTimeAxisTimeUpdate" }
        // The drag sends exactly one time update, flagged byUser, and one seek to the same second.
        assertEquals(mapOf("playerId" to "p1", "secondsInDay" to 21600, "byUser" to true), updates.single().arguments)
        val seeks = session.events("onTimeAxisSeek")
        assertEquals(listOf(mapOf("playerId" to "p1", "secondsInDay" to 21600)), seeks)

        // Once the view is disposed, dragging the axis sends nothing more, so the count of sent
        // messages stays unchanged.
        session.host.disposeView(view)
        val sent = session.host.sentToDart.size
        axis.drag(0f, 50f)
        assertTrue(session.host.sentToDart.size == sent)
    }
}
