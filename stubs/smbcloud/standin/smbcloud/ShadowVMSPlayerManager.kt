// Stand-in for the device SDK's native player and its renderer (which can't be had here): a Robolectric
// shadow of VMSPlayerManager's external funs. It "plays" a stream address that the SDK stand-in handed
// out: reports loading then playing, moves the play time each second at the set speed, paints a plain
// picture per second, writes snapshot and recording files and reports the talk status. One per player.
package standin.smbcloud

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import com.jaltatia.smbdeveplatsdk.bean.PlayerAllStatus
import com.jaltatia.smbdeveplatsdk.bean.PlayerTalkStatus
import com.jaltatia.smbdeveplatsdk.constant.PlayerStatus
import com.jaltatia.smbdeveplatsdk.constant.TalkMode
import com.jaltatia.smbdeveplatsdk.manager.VMSPlayerManager
import org.json.JSONObject
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Implements(VMSPlayerManager::class)
class ShadowVMSPlayerManager {
    private val handler = Handler(Looper.getMainLooper())
    private lateinit var callback: VMSPlayerManager.NativePlayerCallback
    private var channel: JSONObject? = null
    private var url = ""
    private var quality = 0
    private var status = PlayerStatus.Invalid
    private var playTime = 0L
    private var endTime = 0L
    private var speed = 1 to 1
    private var muted = false
    private var frame: Bitmap? = null
    private var recordPath: String? = null
    private var recordDuration = 0L
    private var talkMode: Int? = null

    private val tick = object : Runnable {
        override fun run() {
            playTime += 1000L * speed.first / speed.second
            if (endTime in 1..playTime) return report(PlayerStatus.Stopped)
            paint()
            callback.onPlayTime(playTime)
            if (recordPath != null) {
                recordDuration += 1000
                callback.onRecording(recordDuration)
            }
            handler.postDelayed(this, 1000)
        }
    }

    private fun report(channelStatus: Int, finishCode: Int = Account.OK) {
        status = channelStatus
        if (channelStatus != PlayerStatus.Playing) handler.removeCallbacks(tick)
        if (channelStatus == PlayerStatus.Stopped || channelStatus == PlayerStatus.Failure) finishRecord()
        val playerStatus = PlayerAllStatus().also {
            it.channelStatus = channelStatus
            it.channelFinishCode = finishCode
            it.quality = quality
            it.playTime = playTime
            it.playVolume = if (muted) 0 else 100
        }
        Account.later { callback.onStatusChange(playerStatus) }
    }

    /** Connects to a handed-out address: loading, then playing a moment later; else a failure. */
    private fun play(url: String, quality: Int, from: Long, until: Long) {
        handler.removeCallbacks(tick)
        this.url = url
        this.quality = quality
        playTime = from
        endTime = until
        channel = Account.streams[url] ?: return report(PlayerStatus.Failure, Account.ERROR_PARAMS)
        report(PlayerStatus.Loading)
        handler.postDelayed({
            report(PlayerStatus.Playing)
            paint()
            handler.postDelayed(tick, 1000)
        }, 300)
    }

    /** One frame: the channel's name and the play time on a colour of its stream. */
    private fun paint() {
        val picture = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888)
        picture.eraseColor(Color.HSVToColor(floatArrayOf((url.hashCode() and 0xffff) % 360f, 0.6f, 0.5f)))
        Canvas(picture).drawText(
            "${channel?.optString("deviceName")} ${SimpleDateFormat("HH:mm:ss", Locale.US).format(Date(playTime))}",
            12f, 30f, Paint().apply { color = Color.WHITE; textSize = 20f }
        )
        frame = picture
        callback.onFrame(picture)
    }

    private fun finishRecord() {
        val path = recordPath ?: return
        recordPath = null
        File(path).writeText("recording of $url, ${recordDuration / 1000} s to ${Date(playTime)}\n")
        Account.later { callback.onRecordFinish(Account.OK, path) }
    }

    private fun talk(status: Int, volume: Int = 0) {
        val talkStatus = PlayerTalkStatus().also {
            it.status = status
            it.talkVolume = volume
        }
        Account.later { callback.onTalkStatusChange(talkStatus) }
    }

    @Implementation
    fun createPlayerNative(callback: VMSPlayerManager.NativePlayerCallback) {
        this.callback = callback
    }

    @Implementation
    fun startPreviewNative(url: String, quality: Int) = play(url, quality, System.currentTimeMillis(), 0)

    @Implementation
    fun startPlaybackNative(
        url: String, userId: Int, startTime: Long, endTime: Long, eventTypes: IntArray, speedNumerator: Int, speedDenominator: Int
    ) {
        if (userId != Account.json.getInt("userId")) return report(PlayerStatus.Failure, Account.ERROR_AUTH)
        speed = speedNumerator to speedDenominator
        play(url, quality, startTime, endTime)
    }

    @Implementation
    fun pauseNative() {
        if (status == PlayerStatus.Playing) report(PlayerStatus.Paused)
    }

    @Implementation
    fun resumeNative() {
        if (status != PlayerStatus.Paused) return
        report(PlayerStatus.Playing)
        handler.postDelayed(tick, 1000)
    }

    @Implementation
    fun stopNative() {
        if (status != PlayerStatus.Invalid) report(PlayerStatus.Stopped)
    }

    @Implementation
    fun setMuteNative(mute: Boolean) {
        muted = mute
    }

    @Implementation
    fun seekNative(time: Long) {
        playTime = time
        Account.later { callback.onPlayTime(time) }
    }

    @Implementation
    fun setSpeedNative(numerator: Int, denominator: Int) {
        speed = numerator to denominator
    }

    @Implementation
    fun snapShotNative(path: String) {
        val picture = frame
        if (status != PlayerStatus.Playing || picture == null) return Account.later { callback.onSnapShot(Account.ERROR_NOT_PLAYING, path) }
        File(path).outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        Account.later { callback.onSnapShot(Account.OK, path) }
    }

    @Implementation
    fun startRecordNative(path: String) {
        if (status != PlayerStatus.Playing) return Account.later { callback.onRecordFinish(Account.ERROR_NOT_PLAYING, path) }
        recordPath = path
        recordDuration = 0
    }

    @Implementation
    fun stopRecordNative() = finishRecord()

    @Implementation
    fun startTalkNative(url: String, mode: Int, handsfree: Boolean, speakerSampleRates: IntArray, micSampleRates: IntArray) {
        if (Account.streams[url] == null) return talk(PlayerStatus.Invalid)
        talkMode = mode
        talk(PlayerStatus.Loading)
        // Full duplex speaks all along; half duplex listens until startSpeak.
        talk(PlayerStatus.Playing, if (mode == TalkMode.FullDuplex.value) 100 else 0)
    }

    @Implementation
    fun startSpeakNative() {
        if (talkMode == TalkMode.HalfDuplex.value) talk(PlayerStatus.Playing, 100)
    }

    @Implementation
    fun stopSpeakNative() {
        if (talkMode == TalkMode.HalfDuplex.value) talk(PlayerStatus.Playing, 0)
    }

    @Implementation
    fun stopTalkNative() {
        if (talkMode == null) return
        talkMode = null
        talk(PlayerStatus.Invalid)
    }

    @Implementation
    fun releaseNative() {
        finishRecord()
        handler.removeCallbacksAndMessages(null)
        status = PlayerStatus.Invalid
    }
}
