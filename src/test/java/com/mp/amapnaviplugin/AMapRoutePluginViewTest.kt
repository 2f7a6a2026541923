/*
 * Checks the route map platform view: its markers, ride segments, camera moves, taps, location
 * updates and lifecycle, through a FlutterHost that creates the view and talks on its channel.
 * show builds the view from creation params and returns the MapView, and call sends a method to
 * the view's channel. The helpers sort numbered markers by the Int tag the view stores on them and
 * reduce each polyline to its two end points. Logs are matched by substring under the view's tag.
 */
package com.mp.amapnaviplugin

import android.app.Activity
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.MotionEvent
import com.amap.api.maps.AMap
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.soldavo.flutter_app_star_shop.host.FlutterHost
import com.soldavo.flutter_app_star_shop.host.FlutterHost.DartCall
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AMapRoutePluginViewTest {
    private val host = FlutterHost()

    /**
     * A null routeIndex lets the view label the marker by its position in the list.
     */
    private fun loc(p: LatLng, routeIndex: Int? = null) =
        mapOf("latitude" to p.latitude, "longitude" to p.longitude, "description" to "$p", "routeIndex" to routeIndex)

    private fun show(params: Any?): MapView = host.createView(AmapnavipluginPlugin.VIEW_TYPE, params).view as MapView

    private fun call(method: String, args: Any? = null) = host.call(CHANNEL, method, args)

    /** The numbered markers by their tag, the position in the list of locations drawn. */
    private fun numbered(map: AMap) = map.markers.filter { it.`object` is Int }.sortedBy { it.`object` as Int }

    private fun segments(map: AMap) = map.polylines.map { it.points.first() to it.points.last() }

    /**
     * Icon width in pixels, which tells a focused marker (44) from the others (34).
     */
    private fun iconSize(marker: Marker) = marker.icon.getBitmap(host.activity).width

    private fun logged(message: String) = ShadowLog.getLogsForTag("AMapRoutePluginView").any { message in it.msg }

    @Test
    fun startMarkerNumberedMarkersAndRideRoutesFromTheStartThroughEachPoint() {
        // Segments run from the start through the list in list order, not routeIndex order; the
        // start marker comes first and carries no tag.
        val map = show(mapOf("startLatLng" to loc(S), "locationList" to listOf(loc(A, 3), loc(B, 1), loc(C, 2)))).map

        assertEquals(S, map.markers.first().position)
        assertNull(map.markers.first().`object`)
        assertEquals(listOf(A, B, C), numbered(map).map { it.position })
        assertEquals(listOf(S to A, A to B, B to C), segments(map))
        // The camera fits the first segment.
        assertTrue(listOf(S, A).all { map.toScreenLocation(it).run { x in 0..320 && y in 0..600 } })
    }

    @Test
    fun equalPointsAreSkippedNullItemsLoggedAndAFailedSearchEndsTheChain() {
        // A latitude of 200 is out of range, so the route search to this point fails.
        val bad = LatLng(200.0, 116.0)
        val map = show(mapOf("startLatLng" to loc(S),
                "locationList" to listOf(loc(S), null, loc(A), loc(A), loc(B), loc(bad), loc(C)))).map

        // Every non-null item gets a numbered marker, even the one equal to the start, the
        // repeated A and the bad point.
        assertEquals(listOf(S, A, A, B, bad, C), numbered(map).map { it.position })
        // S to S and A to A are skipped as equal points, and the failed search from B to bad ends
        // the chain, so no segment reaches C.
        assertEquals(listOf(S to A, A to B), segments(map))
        assertTrue(logged("locationList item is null, index=1"))

        // No start and no locationList: the default start alone.
        val empty = show(emptyMap<String, Any>()).map
        // With no params the view falls back to a default start and draws no route.
        assertEquals(listOf(LatLng(39.942295, 116.335891)), empty.markers.map { it.position })
        assertTrue(empty.polylines.isEmpty())
        assertTrue(logged("startLatLng is null") && logged("locationList is null"))
    }

    @Test
    fun focusLocationMovesTheCameraAndFocusesTheMarkerOfARouteIndex() {
        // Labels: 1 and 3 by position (the null still counts), then 7 as given.
        val map = show(mapOf("startLatLng" to loc(S), "locationList" to listOf(loc(A), null, loc(B), loc(C, 7)))).map

        // focusLocation answers "success" and centres the camera on the point at the given zoom.
        assertEquals("success", call("focusLocation", mapOf("latitude" to B.latitude, "longitude" to B.longitude, "zoom" to 12.0))!!.value)
        assertEquals(B, map.cameraTarget)
        assertEquals(12f, map.cameraZoom)

        // includeStart fits the start and the target together, so the centre's latitude lies
        // between S's and C's.
        call("focusLocation", mapOf("latitude" to C.latitude, "longitude" to C.longitude, "includeStart" to true))
        assertTrue(map.cameraTarget.latitude > S.latitude && map.cameraTarget.latitude < C.latitude)
        assertTrue(listOf(S, C).all { map.toScreenLocation(it).run { x in 0..320 && y in 0..600 } })

        // Sorted by tag, a is A, b is B and c is C.
        val (a, b, c) = numbered(map)
        // Focusing routeIndex 3 enlarges B's icon from 34 to 44 pixels and moves it to the end of
        // the marker list; focusing 7 then shrinks B back and enlarges C.
        call("focusLocation", mapOf("routeIndex" to 3))
        assertEquals(listOf(34, 44, 34), listOf(a, b, c).map { iconSize(it) })
        assertEquals(b, map.markers.last())
        call("focusLocation", mapOf("routeIndex" to 7))
        assertEquals(listOf(34, 34, 44), listOf(a, b, c).map { iconSize(it) })
    }

    @Test
    fun startNaviAndDestroyMapAnswerSuccess() {
        val view = show(mapOf("startLatLng" to loc(S), "locationList" to listOf(loc(A))))

        // Both answer "success", and destroyMap also destroys the MapView and clears its
        // polylines.
        assertEquals("success", call("startNavi")!!.value)
        assertEquals("success", call("destroyMap")!!.value)
        assertEquals("destroyed", view.lifecycleState)
        assertTrue(view.map.polylines.isEmpty())
        // destroyMap closed the view's channel, so a second call finds no handler.
        assertEquals("notImplemented", call("destroyMap")!!.kind)
    }

    @Test
    fun tappingANumberedMarkerSendsItsIndex() {
        val map = show(mapOf("startLatLng" to loc(S), "locationList" to listOf(loc(A), loc(B)))).map
        // Touches go to the host's view, so they pass through the same dispatch as in the app.
        val view = host.views.single().view

        // A down and an up at the point's screen position, raised by up pixels, make one tap.
        fun tap(p: LatLng, up: Int) = map.toScreenLocation(p).let { s ->
            listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
                view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), it, s.x.toFloat(), s.y - up.toFloat(), 0))
            }
        }
        // The top of B's numbered icon, above the route's smaller end marker.
        tap(B, 30)
        assertEquals(listOf(DartCall(CHANNEL, "onLocationTapped", mapOf("index" to 1))), host.sentToDart)
        // Tapping the start sends nothing, because only numbered markers carry an index.
        tap(S, 5)
        assertEquals(1, host.sentToDart.size)
    }

    @Test
    fun aLocationChangeIsSentToDart() {
        show(mapOf("startLatLng" to loc(S), "locationList" to listOf(loc(A))))
        val location = Location(LocationManager.GPS_PROVIDER).apply { latitude = 39.95; longitude = 116.33 }
        // Feeds a GPS fix through Robolectric's LocationManager shadow.
        shadowOf(host.application.getSystemService(LocationManager::class.java)).simulateLocation(location)

        // Gives the update 30 seconds of waiting before the last message sent to Dart is checked.
        host.waitFor(30_000)
        assertEquals(DartCall(CHANNEL, "onLocationUpdated", mapOf("latitude" to 39.95, "longitude" to 116.33)), host.sentToDart.last())
    }

    @Test
    fun theActivityLifecycleReachesTheMapViewUntilItIsDisposed() {
        val view = show(mapOf("startLatLng" to loc(S), "locationList" to listOf(loc(A))))

        // Pause and resume of the host's activity reach the MapView.
        host.activityController.pause()
        assertEquals("paused", view.lifecycleState)
        host.activityController.resume()
        assertEquals("resumed", view.lifecycleState)
        // Pausing another activity leaves the view resumed, so only the host activity's lifecycle
        // counts.
        Robolectric.buildActivity(Activity::class.java).setup().pause()
        assertEquals("resumed", view.lifecycleState)

        // Disposing destroys the MapView, and later lifecycle events no longer change it.
        host.disposeView(host.views.single())
        assertEquals("destroyed", view.lifecycleState)
        host.activityController.pause().resume()
        assertEquals("destroyed", view.lifecycleState)
    }

    companion object {
        const val CHANNEL = "com.mp.amapnaviplugin/0"
        /**
         * C's latitude is above S's, which the includeStart check relies on.
         */
        val S = LatLng(39.9423, 116.3359)
        val A = LatLng(39.95, 116.35)
        val B = LatLng(39.96, 116.37)
        val C = LatLng(39.97, 116.34)
    }
}
