package com.jaltatia.smbcloud_sdk

import android.graphics.BitmapFactory
import android.view.ViewGroup
import android.widget.ImageView
import com.jaltatia.smbcloud_sdk.SdkSession.Companion.BACK_OFFICE
import com.jaltatia.smbcloud_sdk.SdkSession.Companion.FRONT_DOOR
import com.jaltatia.smbcloud_sdk.SdkSession.Companion.FRONT_DOOR_MAC
import com.jaltatia.smbcloud_sdk.SdkSession.Companion.NVR
import com.jaltatia.smbcloud_sdk.SdkSession.Companion.NVR_MAC
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.smbcloud.Account
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PlayerManagerTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val session = SdkSession()
    private val p1 = mapOf("playerId" to "p1")

    private fun call(method: String, vararg args: Pair<String, Any?>) = session.call(method, p1 + args)
    private fun events(method: String) = session.events(method)
    private fun statuses() = events("onStatusChange").map { it["status"] }

    private fun playing(qrCode: String = FRONT_DOOR, mac: String = FRONT_DOOR_MAC, channelId: Int = 1) {
        session.initPlayer("p1", qrCode, mac, channelId)
        session.host.createView("smbcloud_sdk/player_view", p1)
        call("startPreview", "resolution" to 1)
        session.host.waitFor(500)
    }

    @Test
    fun livePreviewPlaysInThePlayerView() {
        assertEquals(true, session.initPlayer("p1", FRONT_DOOR, FRONT_DOOR_MAC).value)
        assertEquals(1, events("onPlayerReady").size)
        val view = session.host.createView("smbcloud_sdk/player_view", p1).view as ViewGroup
        val video = view.getChildAt(0) as ImageView
        assertEquals(video.width * 9 / 16, video.height)

        call("startPreview", "resolution" to 1)
        assertEquals(1, events("onPreviewStarted").size)
        session.host.waitFor(2500)
        assertEquals(listOf(1, 2), statuses())
        assertEquals(listOf(1), events("onQualityChange").map { it["quality"] })
        val times = events("onPlayTimeUpdate").map { it["time"] as Long }
        assertEquals(2, times.size)
        assertEquals(1000L, times[1] - times[0])
        assertNotNull(video.drawable)

        call("pausePreview")
        session.host.waitFor(3000)
        assertEquals(2, events("onPlayTimeUpdate").size)
        call("resumePreview")
        session.host.waitFor(1000)
        assertEquals(listOf(1, 2, 3, 2), statuses())
        assertEquals(3, events("onPlayTimeUpdate").size)

        call("changeVolume", "enabled" to false)
        assertEquals(listOf(false), events("onVolumeChange").map { it["enable"] })
        call("changeQuality", "resolution" to 0)
        session.host.waitFor(500)
        assertEquals(0, events("onQualityChange").last()["quality"])

        call("stopPreview")
        assertEquals(1, events("onPreviewStopped").size)
        assertEquals(6, statuses().last())
        assertEquals(true, call("releasePlayer").value)
        assertEquals("NO_PLAYER", call("startPreview").value)
        assertEquals(0, view.childCount)
    }

    @Test
    fun initPlayerAgainReleasesThePlayerItReplaces() {
        playing()
        session.initPlayer("p1", FRONT_DOOR, FRONT_DOOR_MAC)
        val updates = events("onPlayTimeUpdate").size
        session.host.waitFor(2000)
        assertEquals(updates, events("onPlayTimeUpdate").size)
    }

    @Test
    fun previewFailsForAnUnknownPlayerOrAnOfflineDevice() {
        assertEquals("NO_PLAYER", call("startPreview").value)
        playing(BACK_OFFICE, "")
        assertEquals(listOf("Device is offline"), events("onError").map { it["error"] })
        assertTrue(events("onPreviewStarted").isEmpty())
    }

    @Test
    fun aChannelOfTheRecorderPlaysThroughTheRecorder() {
        playing(NVR, NVR_MAC, 2)
        assertEquals(listOf(1, 2), statuses())
        assertTrue(Account.streams.keys.single().startsWith("vms://$NVR/ch2/video/1"))
    }

    @Test
    fun snapshotAndRecordingWriteFilesAtTheirPaths() {
        session.initPlayer("p1", FRONT_DOOR, FRONT_DOOR_MAC)
        val picture = File(folder.root, "snap.png").path
        assertEquals("SNAPSHOT_ERROR", call("takeSnapshot", "filePath" to picture).value)

        call("startPreview")
        session.host.waitFor(500)
        assertEquals(mapOf("url" to picture), call("takeSnapshot", "filePath" to picture).value)
        assertEquals(320, BitmapFactory.decodeFile(picture).width)

        val video = File(folder.root, "clip.mp4")
        call("startRecord", "filePath" to video.path)
        session.host.waitFor(2000)
        call("stopRecord")
        assertEquals(listOf(1000L, 2000L), events("onRecording").map { it["duration"] })
        assertEquals(listOf(video.path), events("onRecordFinished").map { it["url"] })
        assertTrue(video.length() > 0)

        call("stopPreview")
        assertEquals("SNAPSHOT_ERROR", call("takeSnapshot", "filePath" to picture).value)
    }

    @Test
    fun playbackPlaysTheDaysRecordingsFromTheirStart() {
        session.initPlayer("p1", FRONT_DOOR, FRONT_DOOR_MAC)
        call("startPlayback", "startTime" to 0, "endTime" to 10)
        assertEquals(listOf("请先搜索回放列表"), events("onError").map { it["error"] })

        call("searchPlaybackList", "date" to "2026-12-16")
        val loaded = events("onPlaybackListLoaded").single()
        assertEquals(20481, loaded["userId"])
        val recordings = JSONArray(loaded["events_json"] as String)
        assertEquals(listOf(1, 2, 1, 2), (0 until recordings.length()).map { recordings.getJSONObject(it).getInt("v") })
        val motion = recordings.getJSONObject(1)
        assertEquals(150, motion.getLong("e") - motion.getLong("s"))

        call("startPlayback", "startTime" to motion.getLong("s"), "endTime" to motion.getLong("e"))
        assertEquals(1, events("onPlaybackStarted").size)
        session.host.waitFor(1300)
        assertEquals(listOf(1, 2), statuses())
        assertEquals(motion.getLong("s") * 1000 + 1000, events("onPlayTimeUpdate").last()["time"])

        val seekTo = motion.getLong("s") * 1000 + 60_000
        call("seekPlayback", "timeMillis" to seekTo)
        call("setPlaybackSpeed", "speed" to 4.0)
        session.host.waitFor(1000)
        assertEquals(seekTo + 4000, events("onPlayTimeUpdate").last()["time"])
        call("setPlaybackSpeed", "speed" to 1.5)
        session.host.waitFor(1000)
        assertEquals(seekTo + 5000, events("onPlayTimeUpdate").last()["time"])
    }

    @Test
    fun ptzMovesAChannelThatHasIt() {
        playing()
        call("ptzControl", "direction" to 3, "speed" to 5)
        val front = Account.find(FRONT_DOOR, "", 1)!!.first
        assertEquals(3, front.getInt("ptzDirection"))
        call("ptzStop")
        assertEquals(listOf(0, 7), listOf(front.getInt("ptzDirection"), front.getInt("ptzSpeed")))
        assertTrue(events("onError").isEmpty())

        session.initPlayer("cashier", NVR, NVR_MAC, 1)
        session.call("ptzControl", mapOf("playerId" to "cashier", "direction" to 1))
        assertEquals(listOf("Not supported by this device"), events("onError").map { it["error"] })
    }

    @Test
    fun talkReportsItsStatus() {
        playing()
        call("startTalk", "isFullDuplex" to false)
        assertEquals(1, events("onTalkStarted").size)
        call("startSpeak")
        call("stopSpeak")
        call("stopTalk")
        assertEquals(1, events("onTalkStopped").size)
        assertEquals(listOf(1, 2, 2, 2, 0), events("onTalkStatusChange").map { it["status"] })

        // In full duplex the device speaks all along, so startSpeak changes nothing.
        call("startTalk", "isFullDuplex" to true)
        call("startSpeak")
        assertEquals(7, events("onTalkStatusChange").size)
    }

    @Test
    fun microphoneConfigIsReadThenChanged() {
        playing()
        assertEquals("INVALID_ARGUMENT", session.call("getMicrophoneConfig").value)
        assertEquals("PLAYER_NOT_FOUND", session.call("getMicrophoneConfig", mapOf("playerId" to "p9")).value)
        call("setMicrophoneConfig", "volume" to 80)
        assertEquals(listOf("请先获取麦克风配置"), events("onError").map { it["error"] })

        call("getMicrophoneConfig")
        assertEquals(60, events("onMicrophoneConfigLoaded").single()["volume"])
        call("setMicrophoneConfig", "volume" to 80, "enableEchoCancelling" to true)
        val changed = events("onMicrophoneConfigChanged").single()
        assertEquals(listOf(80, true, true), listOf(changed["volume"], changed["noiseCancelling"], changed["echoCancelling"]))
        call("optimizeTalkQuality")
        assertEquals(listOf(60, 80), events("onMicrophoneConfigLoaded").map { it["volume"] })

        call("setMicrophoneConfig", "volume" to 180)
        assertEquals("Invalid parameters", events("onError").last()["error"])
    }

    @Test
    fun manualAlarmTurnsOnAndOff() {
        playing()
        call("triggerManualAlarm", "enable" to true)
        assertEquals(true, call("isAlarming").value)
        call("triggerManualAlarm", "enable" to false)
        assertEquals(false, call("isAlarming").value)
        assertEquals(listOf(true to 30, false to 0), events("onManualAlarmChanged").map { it["isAlarming"] to it["countdown"] })
    }
}
