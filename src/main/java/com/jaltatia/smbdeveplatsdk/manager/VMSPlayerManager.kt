/*
 * Drives one device's player: init stores the device bean, creates the native player and refreshes
 * the bean from the cloud. reqGetPlayInfo then fetches spec and stream URLs and caches them per
 * stream type, and preview, playback and talk hand those URLs to native functions. Native events
 * come back through nativeCallback and are fanned out to the app callbacks, with snapshot results
 * routed through snapShotResult and SnapShotObserver. reqGetPlayInfo and cloudReqGetPlaybackList
 * wait on initJob; release cancels it, releases the native side and drops the view and callbacks.
 */
package com.jaltatia.smbdeveplatsdk.manager

import android.graphics.Bitmap
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import com.jaltatia.render.common.ScaleMode
import com.jaltatia.smbdeveplatsdk.SMBCloudSDKContext
import com.jaltatia.smbdeveplatsdk.bean.PlaybackInfo
import com.jaltatia.smbdeveplatsdk.bean.PlayerAllStatus
import com.jaltatia.smbdeveplatsdk.bean.PlayerTalkStatus
import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKDeviceBean
import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKModuleSpec
import com.jaltatia.smbdeveplatsdk.constant.PlayerStatus
import com.jaltatia.smbdeveplatsdk.constant.Resolution
import com.jaltatia.smbdeveplatsdk.constant.StreamType
import com.jaltatia.smbdeveplatsdk.constant.TalkMode
import com.jaltatia.smbdeveplatsdk.reqGetDeviceDetailsBody
import com.jaltatia.smbdeveplatsdk.reqGetPlaybackList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * 设备播放器：取流、预览、回放、截图、录像与对讲.
 * 媒体的连接、解码与显示由 SDK 的原生播放器完成，其结果经 [NativePlayerCallback] 在主线程回到这里.
 */
class VMSPlayerManager(private val scope: CoroutineScope) {

    /**
     * Supplies the layout settings read by addVideoViewSafely; onVideoViewAdd is called at the end
     * of init.
     */
    interface VideoViewCallback {
        fun onVideoViewAdd()
        fun onGetScaleMode(): ScaleMode
        /**
         * Height-to-width ratio: addVideoViewSafely multiplies the container width by it to get
         * the view height.
         */
        fun onGetDisplayRatio(): Float
        fun isHandleTouchEvent(): Boolean
        /**
         * Applied as the view's translationY, in pixels.
         */
        fun onGetVerticalOffset(): Int
    }

    /**
     * Receives statuses from updatePlayerStatus, play time from the native player, volume changes
     * from changeVolume and the device-details result from init.
     */
    interface PlayStatusCallback {
        fun onStatusChange(playerAllStatus: PlayerAllStatus)
        fun onPlayTimeUpdate(progressTime: Long)
        fun onQualityChange(quality: Int)
        fun onVolumeChange(enable: Boolean)
        fun onGetDeviceInfo(errorCode: Int)
    }

    /**
     * Receives native talk statuses, or a status carrying only finishReason when startTalk cannot
     * get a URL.
     */
    interface TalkStatusCallback {
        fun onStatusChange(talkStatus: PlayerTalkStatus)
    }

    interface RecordCallback {
        fun onRecording(duration: Long)
        fun onFinish(errorCode: Int, url: String)
    }

    /**
     * Called by SnapShotObserver once its own path's result arrives.
     */
    interface SnapShotCallback {
        fun onSnapShot(errorCode: Int, url: String)
    }

    /**
     * 原生播放器的回调.
     */
    interface NativePlayerCallback {
        fun onStatusChange(status: PlayerAllStatus)
        fun onPlayTime(playTime: Long)
        fun onFrame(frame: Bitmap)
        fun onTalkStatusChange(status: PlayerTalkStatus)
        fun onRecording(duration: Long)
        fun onRecordFinish(errorCode: Int, url: String)
        fun onSnapShot(errorCode: Int, url: String)
    }

    val TAG = "VMSPlayerManager"

    /**
     * Set by init and replaced if the details request succeeds; reading deviceId, childId or
     * channelNo before init throws UninitializedPropertyAccessException.
     */
    internal lateinit var deviceBean: SMBCloudSDKDeviceBean

    /**
     * 承载码流的设备：通道设备由其 NVR 的对应通道承载，其余设备由自身承载.
     */
    internal val deviceId: String get() = if (deviceBean.isChannelIPC()) deviceBean.parentQrCode else deviceBean.qrCode
    /**
     * Channel devices are addressed by their mac under the parent; other devices send an empty
     * child id.
     */
    internal val childId: String get() = if (deviceBean.isChannelIPC()) deviceBean.mac else ""
    internal val channelNo: Int get() = deviceBean.channelId

    /**
     * Overwritten from the reported quality each time a playing status arrives.
     */
    internal var resolution = Resolution.HD
    internal var playStatusCallback: PlayStatusCallback? = null
    internal var talkStatusCallback: TalkStatusCallback? = null
    /**
     * True from startPlayback until the native player reports playing or failure; while true,
     * updatePlayerStatus reports playerStatus4SearchVideo instead.
     */
    internal var isSearchingVideoBeforePlay = false
    internal var playerStatus4SearchVideo = PlayerAllStatus()
    /**
     * Latest (errorCode, path) snapshot result; each snapShot call adds an observer that waits for
     * its own path.
     */
    internal val snapShotResult = MutableLiveData<Pair<Int, String>>()

    private var videoViewCallback: VideoViewCallback? = null
    private var recordCallback: RecordCallback? = null
    private var videoView: ImageView? = null
    /**
     * The device-details request started by init, joined by later requests so they read the
     * refreshed bean.
     */
    private var initJob: Job? = null
    /**
     * Client id from the last reqGetPlayInfo, reused as the stream id by changeQuality and
     * startTalk; empty until then.
     */
    private var client = ""
    /**
     * Stream URLs keyed by stream type, filled by reqGetPlayInfo on success and by changeQuality
     * for video; a missing entry becomes an empty string in startPreview and startPlayback.
     */
    private val streamUrls = HashMap<String, String>()

    /**
     * One object handed to the native player in init; each event is routed to whichever app
     * callback is current, so callbacks set later still get events.
     */
    private val nativeCallback = object : NativePlayerCallback {
        override fun onStatusChange(status: PlayerAllStatus) {
            // 录像定位在开始播放或失败时结束
            if (status.isPlaying || status.channelStatus == PlayerStatus.Failure) {
                isSearchingVideoBeforePlay = false
            }
            updatePlayerStatus(status)
        }

        override fun onPlayTime(playTime: Long) {
            playStatusCallback?.onPlayTimeUpdate(playTime)
        }

        override fun onFrame(frame: Bitmap) {
            // Each frame replaces the shown bitmap; frames are dropped while no view exists.
            videoView?.setImageBitmap(frame)
        }

        override fun onTalkStatusChange(status: PlayerTalkStatus) {
            updateTalkStatus(status)
        }

        override fun onRecording(duration: Long) {
            recordCallback?.onRecording(duration)
        }

        override fun onRecordFinish(errorCode: Int, url: String) {
            recordCallback?.onFinish(errorCode, url)
        }

        override fun onSnapShot(errorCode: Int, url: String) {
            // LiveData.setValue must run on the main thread; every waiting SnapShotObserver sees
            // this value and keeps it only if the path matches.
            snapShotResult.value = Pair(errorCode, url)
        }
    }

    fun setVideoViewCallback(callback: VideoViewCallback) {
        videoViewCallback = callback
    }

    fun setPlayStatusCallback(callback: PlayStatusCallback) {
        playStatusCallback = callback
    }

    fun setTalkStatusCallback(callback: TalkStatusCallback) {
        talkStatusCallback = callback
    }

    fun setRecordCallback(callback: RecordCallback) {
        recordCallback = callback
    }

    internal fun quality2Resolution(quality: Int): Resolution {
        // Picks the Resolution whose value equals the code; a code matching no constant falls back
        // to VGA.
        return Resolution.values().firstOrNull { it.value == quality } ?: Resolution.VGA
    }

    /**
     * 创建播放器，并查询设备详情以确定承载码流的设备；结果经 onGetDeviceInfo 上报.
     */
    fun init(deviceBean: SMBCloudSDKDeviceBean) {
        // Stored before the request so derived ids work at once; a successful response may replace
        // it.
        this.deviceBean = deviceBean
        createPlayerNative(nativeCallback)
        // Kept so later requests can wait for the refreshed bean and release can cancel it.
        initJob = scope.launch {
            reqGetDeviceDetailsBody({ errorCode, device ->
                if (SMBCloudSDKContext.isRequestSuccess(errorCode)) {
                    // Only a successful response replaces the bean; on failure the passed bean
                    // stays and the error code is still reported.
                    this@VMSPlayerManager.deviceBean = device
                }
                playStatusCallback?.onGetDeviceInfo(errorCode)
            }, deviceBean.qrCode, deviceBean.mac, deviceBean.channelId)
        }
        // Runs right after the request is launched, so device details may not have arrived yet.
        videoViewCallback?.onVideoViewAdd()
    }

    /**
     * 把视频视图放入容器，按显示比例与缩放方式确定大小；已在其他容器中时先移出.
     */
    fun addVideoViewSafely(container: ViewGroup) {
        // Without a VideoViewCallback nothing is added, because sizing needs its ratio and scale
        // mode.
        val callback = videoViewCallback ?: return
        // Created once and reused across calls until release clears it.
        val view = videoView ?: ImageView(container.context).also { videoView = it }
        (view.parent as? ViewGroup)?.takeIf { it !== container }?.removeView(view)
        val ratio = callback.onGetDisplayRatio()
        val (width, height) = when (callback.onGetScaleMode()) {
            // E.g. a 1080x1920 container with ratio 0.5625 gives 1080*0.5625 = 607.5 <= 1920, so
            // 1080x607; a 1000x500 container with ratio 1 gives 1000 > 500, so 500/1 = 500 wide
            // and 500 high.
            ScaleMode.AspectFit -> if (container.width * ratio <= container.height) {
                container.width to (container.width * ratio).toInt()
            } else {
                (container.height / ratio).toInt() to container.height
            }
        }
        // FIT_XY stretches the bitmap to the computed box, which already has the target ratio.
        view.scaleType = ImageView.ScaleType.FIT_XY
        view.isClickable = callback.isHandleTouchEvent()
        view.translationY = callback.onGetVerticalOffset().toFloat()
        val params = FrameLayout.LayoutParams(width, height, Gravity.CENTER)
        // A view already in this container only gets new params; calling addView on a view that
        // has a parent would throw.
        if (view.parent == null) container.addView(view, params) else view.layoutParams = params
    }

    /**
     * 获取播放所需的模块规格与码流地址，全部请求结束后回调 (errorCode, spec, streamUrl).
     */
    fun reqGetPlayInfo(
        scope: CoroutineScope,
        client: String,
        streamType: String,
        resolution: Int,
        callback: (Int, SMBCloudSDKModuleSpec?, String?) -> Unit
    ) {
        this.client = client
        // Runs in the caller's scope, so the caller's cancellation stops it.
        scope.launch {
            // Waits for the details request so deviceId and childId come from the refreshed bean.
            initJob?.join()
            // Preset with code 0, the same code reported below when nothing fails, because the IPC
            // spec fetch runs only for channel devices.
            val ipcSpecRef = Ref.ObjectRef<Pair<Int, SMBCloudSDKModuleSpec?>>().apply { element = Pair(0, null) }
            val specRef = Ref.ObjectRef<Pair<Int, SMBCloudSDKModuleSpec?>>()
            val urlRef = Ref.ObjectRef<Pair<Int, String?>>()
            // Returns only after every child started by startPlayInfoRequests completes, so all
            // refs are set before being read; a failure in one child cancels the rest and is
            // rethrown here.
            coroutineScope {
                startPlayInfoRequests(this@VMSPlayerManager, ipcSpecRef, specRef, urlRef, streamType, client, resolution)
            }
            // The first failing code in the order IPC spec, spec, URL wins; e.g. a success, then
            // two failures X and Y reports X, and all successes give 0.
            val errorCode = listOf(ipcSpecRef.element.first, specRef.element.first, urlRef.element.first)
                .firstOrNull { !SMBCloudSDKContext.isRequestSuccess(it) } ?: 0
            val streamUrl = urlRef.element.second
            // Only a successful, non-null URL is cached, so a failed request keeps the previous
            // URL for that type.
            if (SMBCloudSDKContext.isRequestSuccess(errorCode) && streamUrl != null) {
                streamUrls[streamType] = streamUrl
            }
            // The spec and URL are passed even when errorCode reports a failure.
            callback(errorCode, specRef.element.second, streamUrl)
        }
    }

    fun startPreview(resolution: Resolution) {
        // Clears any playback search so preview statuses are reported as they come.
        isSearchingVideoBeforePlay = false
        // The resolution argument goes to the native call only; the resolution field changes when
        // a playing status arrives.
        startPreviewNative(streamUrls[StreamType.StreamTypeVideo].orEmpty(), resolution.value)
    }

    /**
     * 切换清晰度：取该清晰度的码流地址后重新播放，成功后经 onQualityChange 上报.
     */
    fun changeQuality(resolution: Resolution) {
        // Runs on the manager scope without waiting for initJob.
        scope.launch {
            val (errorCode, url) = SMBCloudSDKContext.susReqGetStreamUrl(
                deviceId, childId, channelNo, StreamType.StreamTypeVideo, client, resolution.value
            )
            if (SMBCloudSDKContext.isRequestSuccess(errorCode)) {
                // Cached so a later startPreview uses this quality's URL.
                streamUrls[StreamType.StreamTypeVideo] = url
                startPreviewNative(url, resolution.value)
            } else {
                // A failed request is reported as a channel failure carrying its error code,
                // through the normal status path.
                updatePlayerStatus(PlayerAllStatus().apply {
                    channelStatus = PlayerStatus.Failure
                    channelFinishCode = errorCode
                })
            }
        }
    }

    fun cloudReqGetPlaybackList(date: String, start: Int, count: Int, callback: (Int, PlaybackInfo) -> Unit) {
        scope.launch {
            // Waits for init's details request so the query uses the refreshed device ids.
            initJob?.join()
            reqGetPlaybackList(deviceId, childId, channelNo, date, start, count, callback)
        }
    }

    /**
     * 回放 [startTime, endTime] (毫秒) 的录像；定位录像期间上报的是定位状态.
     */
    fun startPlayback(
        userId: Int,
        startTime: Long,
        endTime: Long,
        eventTypes: IntArray,
        speedNumerator: Int,
        speedDenominator: Int
    ) {
        // Set before the native call so statuses reported before playback starts are replaced by
        // the loading status.
        isSearchingVideoBeforePlay = true
        playerStatus4SearchVideo = PlayerAllStatus().apply { channelStatus = PlayerStatus.Loading }
        // Uses the Sdvod URL cached by reqGetPlayInfo; empty if that type was never fetched
        // successfully.
        startPlaybackNative(
            streamUrls[StreamType.StreamTypeSdvod].orEmpty(), userId, startTime, endTime, eventTypes,
            speedNumerator, speedDenominator
        )
    }

    fun seekTime(time: Long) {
        seekNative(time)
    }

    fun setSpeed(numerator: Int, denominator: Int) {
        setSpeedNative(numerator, denominator)
    }

    fun pause() {
        pauseNative()
    }

    fun resume() {
        resumeNative()
    }

    fun stop() {
        stopNative()
    }

    fun changeVolume(enable: Boolean) {
        // The native flag is the inverse: enable true means mute false.
        setMuteNative(!enable)
        // Reported at once, without waiting for any native confirmation.
        playStatusCallback?.onVolumeChange(enable)
    }

    /**
     * 截图保存到 path；回调的 url 即该路径.
     */
    fun snapShot(path: String, callback: SnapShotCallback) {
        // snapShotResult 仍留着上一次的结果：同一路径时先换成无人等待的空路径，新观察者只收本次截图的结果
        if (snapShotResult.value?.second == path) snapShotResult.value = Pair(0, "")
        // Registered before snapShotNative so a result delivered during that call is not missed;
        // observeForever also delivers the current value immediately.
        snapShotResult.observeForever(SnapShotObserver(path, this, callback))
        snapShotNative(path)
    }

    fun startRecord(path: String) {
        startRecordNative(path)
    }

    fun stopRecord() {
        stopRecordNative()
    }

    /**
     * 开始对讲：先取对讲码流地址，状态经 TalkStatusCallback 上报.
     */
    fun startTalk(mode: TalkMode, handsfree: Boolean, speakerSampleRates: ArrayList<Int>, micSampleRates: ArrayList<Int>) {
        scope.launch {
            // Requests the Dtspk stream with index 0 and the stored client, without waiting for
            // initJob.
            val (errorCode, url) = SMBCloudSDKContext.susReqGetStreamUrl(
                deviceId, childId, channelNo, StreamType.StreamTypeDtspk, client, 0
            )
            if (SMBCloudSDKContext.isRequestSuccess(errorCode)) {
                // Sample-rate lists are copied into int arrays for the native call.
                startTalkNative(url, mode.value, handsfree, speakerSampleRates.toIntArray(), micSampleRates.toIntArray())
            } else {
                // On failure only finishReason is set, and the status reaches the talk callback.
                updateTalkStatus(PlayerTalkStatus().apply { finishReason = errorCode })
            }
        }
    }

    fun stopTalk() {
        stopTalkNative()
    }

    fun startSpeak() {
        startSpeakNative()
    }

    fun stopSpeak() {
        stopSpeakNative()
    }

    fun release() {
        // Cancels the details coroutine if it is still running, so later joins return once it
        // finishes cancelling.
        initJob?.cancel()
        releaseNative()
        // Detaches the view from whichever container holds it; the next addVideoViewSafely builds
        // a new one.
        videoView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        videoView = null
        playStatusCallback = null
        talkStatusCallback = null
        recordCallback = null
    }

    /**
     * Implemented in native code; the callback passed here receives all later native events.
     */
    private external fun createPlayerNative(callback: NativePlayerCallback)

    private external fun startPreviewNative(url: String, quality: Int)

    /**
     * startTime and endTime are in milliseconds; speed is passed as the fraction
     * numerator/denominator.
     */
    private external fun startPlaybackNative(
        url: String,
        userId: Int,
        startTime: Long,
        endTime: Long,
        eventTypes: IntArray,
        speedNumerator: Int,
        speedDenominator: Int
    )

    private external fun pauseNative()

    private external fun resumeNative()

    private external fun stopNative()

    private external fun setMuteNative(mute: Boolean)

    private external fun seekNative(time: Long)

    private external fun setSpeedNative(numerator: Int, denominator: Int)

    private external fun snapShotNative(path: String)

    private external fun startRecordNative(path: String)

    private external fun stopRecordNative()

    private external fun startTalkNative(
        url: String,
        mode: Int,
        handsfree: Boolean,
        speakerSampleRates: IntArray,
        micSampleRates: IntArray
    )

    private external fun stopTalkNative()

    private external fun startSpeakNative()

    private external fun stopSpeakNative()

    private external fun releaseNative()
}
