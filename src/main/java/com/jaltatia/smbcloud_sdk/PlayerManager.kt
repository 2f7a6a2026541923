/*
 * Connects one camera player on the Flutter side to the native cloud SDK. Flutter calls arrive as
 * public methods, and results and events go back on a MethodChannel whose name includes playerId.
 * initPlayer has to run first: it caches the device bean and creates the VMSPlayerManager that the
 * player methods reach through null-safe calls, so calls made before it or after release() do
 * nothing or report an error. Later calls reuse three cached values: the device bean (PTZ,
 * microphone and alarm requests), the last playback list (startPlayback) and the microphone config
 * (setMicrophoneConfig). Asynchronous work runs in one main-dispatcher scope, and every outgoing
 * event passes through invokeOnMainThread.
 */
package com.jaltatia.smbcloud_sdk

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.ViewGroup
import com.jaltatia.render.common.ScaleMode
import com.jaltatia.smbdeveplatsdk.SMBCloudSDKContext
import com.jaltatia.smbdeveplatsdk.bean.PlaybackEvent
import com.jaltatia.smbdeveplatsdk.bean.PlaybackInfo
import com.jaltatia.smbdeveplatsdk.bean.PlayerAllStatus
import com.jaltatia.smbdeveplatsdk.bean.PlayerTalkStatus
import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKDeviceBean
import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKMicrophoneConfig
import com.jaltatia.smbdeveplatsdk.constant.Resolution
import com.jaltatia.smbdeveplatsdk.constant.TalkMode
import com.jaltatia.smbdeveplatsdk.manager.VMSPlayerManager
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * 播放器管理器
 * 管理单个 VMSPlayerManager 的完整生命周期
 */
class PlayerManager(
    private val application: Application,
    private val playerId: String,
    private val binaryMessenger: BinaryMessenger
) {
    /**
     * The channel name is 'smbcloud_sdk_' followed by playerId, so several PlayerManager instances
     * can talk to Flutter at the same time without sharing a channel. Every event payload also
     * carries playerId, so the Dart side can check which player sent it.
     */
    private val channel = MethodChannel(binaryMessenger, "smbcloud_sdk_$playerId")
    /**
     * SupervisorJob stops a failing child coroutine from cancelling its siblings, and
     * Dispatchers.Main runs launched blocks on the UI thread. The same scope is passed to
     * VMSPlayerManager and to every SDK request, and release() cancels it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * invokeOnMainThread uses this handler to move work to the main thread when an SDK callback
     * fires on another thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Created in initPlayer and set back to null in release(). While it is null, every call made
     * through ?. is skipped without an error.
     */
    private var playerManager: VMSPlayerManager? = null
    /**
     * The view that receives the video; set by setContainer and cleared by release().
     */
    private var container: ViewGroup? = null
    /**
     * True while a video view is waiting to be attached, either because the SDK asked before
     * setContainer ran or because the container had no size yet. setContainer reads it to finish
     * that add.
     */
    private var pendingAddVideoView: Boolean = false

    // 报警状态
    var isAlarming: Boolean = false
        /**
         * Changed only after a successful reqTriggerManualMsgAlarm, so it holds the last confirmed
         * state, not the last state requested.
         */
        private set

    // 设备信息缓存
    private var deviceBean: SMBCloudSDKDeviceBean? = null

    // 麦克风配置缓存
    private var microphoneConfig: SMBCloudSDKMicrophoneConfig? = null

    // 回放信息缓存
    var playbackInfo: PlaybackInfo? = null
        /**
         * Filled by fetchPlaybackEvents on success. startPlayback reads it for userId and
         * getPlaybackEvents for the videos; release() clears it.
         */
        private set


    /**
     * 在主线程调用 Flutter 方法
     */
    private fun invokeOnMainThread(method: String, arguments: Map<String, Any?>) {
        // Sends one event. Flutter's answer (success, error or not implemented) is only logged;
        // nothing is retried or returned to the caller.
        val runnable = Runnable {
            Log.d(TAG, "📤 [invoke] 发送事件到 Flutter: method=$method, playerId=${arguments["playerId"]}")
            channel.invokeMethod(method, arguments, object : MethodChannel.Result {
                override fun success(result: Any?) {
                    Log.d(TAG, "✅ [invoke] 事件发送成功: method=$method")
                }

                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                    Log.e(TAG, "❌ [invoke] 事件发送失败: method=$method, error=$errorCode, message=$errorMessage")
                }

                override fun notImplemented() {
                    Log.e(TAG, "❌ [invoke] 方法未实现: method=$method")
                }
            })
        }

        // MethodChannel calls have to be made on the platform main thread. A caller already on it
        // runs the send inline, which keeps the event in order with the code around it; any other
        // thread posts the send to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run()
        } else {
            mainHandler.post(runnable)
        }
    }

    /**
     * 转换 Resolution 值
     */
    private fun getResolution(value: Int): Resolution {
        // Maps the integer sent from Flutter to a Resolution: 0 gives VGA, 1 gives HD and 2 gives
        // THIRD. Any other value, for example -1 or 5, falls back to HD instead of failing.
        return when (value) {
            0 -> Resolution.VGA
            1 -> Resolution.HD
            2 -> Resolution.THIRD
            else -> Resolution.HD
        }
    }

    /**
     * 初始化播放器（不自动启动预览，需要调用 startPreview）
     */
    fun initPlayer(deviceBean: SMBCloudSDKDeviceBean) {
        // An exception thrown while creating, wiring or initialising the player is sent to Flutter
        // as onError and does not propagate to the caller.
        try {
            Log.d(TAG, "🎬 [init] 开始初始化播放器")
            // The steps run in a fixed order: cache the device, create the player on this scope,
            // register the video-view and status callbacks, then call init. The later preview,
            // PTZ, microphone and alarm calls depend on the cached device and the created player.
            Log.d(TAG, "🎬 [init] 设备信息: qrCode=${deviceBean.qrCode}, mac=${deviceBean.mac}, channelId=${deviceBean.channelId}, isChannelIPC=${deviceBean.isChannelIPC()}, isDirectedIPC=${deviceBean.isDirectedIPC()}")

            // 缓存设备信息
            this.deviceBean = deviceBean

            // 创建 VMSPlayerManager
            playerManager = VMSPlayerManager(scope)
            Log.d(TAG, "🎬 [init] VMSPlayerManager 创建成功")

            // 设置视频视图回调
            playerManager?.setVideoViewCallback(object : VMSPlayerManager.VideoViewCallback {
                // The SDK calls this when its video view is ready. Attaching the view can be
                // deferred until a container has been set and laid out.
                override fun onVideoViewAdd() {
                    Log.d(TAG, "📺 [callback] onVideoViewAdd 被调用")
                    addVideoViewToContainer()
                }

                // These hints go to the SDK: aspect-fit scaling, a display ratio of 9f / 16f =
                // 0.5625, touch handling enabled, and a vertical offset of 0.
                override fun onGetScaleMode(): ScaleMode {
                    return ScaleMode.AspectFit
                }

                override fun onGetDisplayRatio(): Float {
                    // 16:9 比例
                    return 9f / 16f
                }

                override fun isHandleTouchEvent(): Boolean {
                    return true
                }

                override fun onGetVerticalOffset(): Int {
                    return 0
                }
            })

            // 设置播放状态回调
            playerManager?.setPlayStatusCallback(object : VMSPlayerManager.PlayStatusCallback {
                // Only channelStatus is sent to Flutter, as 'status'; the other fields of
                // PlayerAllStatus are not sent.
                override fun onStatusChange(playerAllStatus: PlayerAllStatus) {
                    Log.d(TAG, "📡 [callback] 播放状态变化: ${playerAllStatus.channelStatus}")
                    invokeOnMainThread("onStatusChange", mapOf(
                        "playerId" to playerId,
                        "status" to playerAllStatus.channelStatus
                    ))
                }

                // progressTime is sent unchanged as 'time', in whatever unit the SDK reports it.
                override fun onPlayTimeUpdate(progressTime: Long) {
                    // 频率太高，不打印日志
                    invokeOnMainThread("onPlayTimeUpdate", mapOf(
                        "playerId" to playerId,
                        "time" to progressTime
                    ))
                }

                override fun onQualityChange(quality: Int) {
                    Log.d(TAG, "📺 [callback] 清晰度变化: $quality")
                    invokeOnMainThread("onQualityChange", mapOf(
                        "playerId" to playerId,
                        "quality" to quality
                    ))
                }

                override fun onVolumeChange(enable: Boolean) {
                    Log.d(TAG, "🔊 [callback] 音量变化: $enable")
                    invokeOnMainThread("onVolumeChange", mapOf(
                        "playerId" to playerId,
                        "enable" to enable
                    ))
                }

                // Only logged; no event reaches Flutter for this callback.
                override fun onGetDeviceInfo(errorCode: Int) {
                    Log.d(TAG, "📋 [callback] 设备信息回调: errorCode=$errorCode")
                }
            })

            // 初始化播放器
            Log.d(TAG, "🎬 [init] 开始调用 playerManager.init()")
            // Both callbacks are registered before init, so they are already in place for any
            // event raised during init.
            playerManager?.init(deviceBean)

            Log.d(TAG, "✅ [init] 播放器初始化完成，通知 Flutter")
            // onPlayerReady only means that init returned without throwing. Video starts only
            // after startPreview or startPlayback.
            invokeOnMainThread("onPlayerReady", mapOf("playerId" to playerId))

        } catch (e: Exception) {
            Log.e(TAG, "❌ [init] 初始化失败: ${e.message}", e)
            invokeOnMainThread("onError", mapOf(
                "playerId" to playerId,
                "error" to e.message
            ))
        }
    }

    /**
     * 设置播放器容器 View
     */
    fun setContainer(container: ViewGroup) {
        // Can be called before or after the SDK asks for the video view; pendingAddVideoView makes
        // either order work.
        Log.d(TAG, "📦 [setContainer] 设置容器: $container, 尺寸: ${container.width}x${container.height}")
        this.container = container

        // 如果之前有待添加的视频视图，现在添加
        if (pendingAddVideoView) {
            // Completes an add that onVideoViewAdd requested before this container was known.
            addVideoViewToContainer()
        }
    }

    /**
     * 添加视频视图到容器
     */
    private fun addVideoViewToContainer() {
        // With no container, the request is recorded in pendingAddVideoView and repeated when
        // setContainer is called.
        val c = container ?: run {
            Log.w(TAG, "⚠️ [addVideoView] container 为空，等待设置")
            pendingAddVideoView = true
            return
        }

        // 检查容器尺寸
        if (c.width > 0 && c.height > 0) {
            // A container that has been measured (width and height both above 0) gets the view at
            // once. A container that has not been laid out yet reports 0x0 and goes to the retry
            // path below.
            Log.d(TAG, "📺 [addVideoView] 容器尺寸有效: ${c.width}x${c.height}，添加视频视图")
            pendingAddVideoView = false
            playerManager?.addVideoViewSafely(c)
        } else {
            // 容器尺寸为 0，延迟重试
            Log.w(TAG, "⚠️ [addVideoView] 容器尺寸为 0，延迟添加")
            // Stays pending, so a setContainer call made before the retries below run can also
            // attempt the add.
            pendingAddVideoView = true

            // 多重延迟策略
            c.post {
                // c.post runs when the main queue reaches it; by then a pending layout may have
                // given the container its size. If both sides are positive, the view is added now.
                Log.d(TAG, "📺 [addVideoView-post] 重试，容器尺寸: ${c.width}x${c.height}")
                if (c.width > 0 && c.height > 0) {
                    pendingAddVideoView = false
                    playerManager?.addVideoViewSafely(c)
                } else {
                    // 再次延迟
                    c.postDelayed({
                        // Last attempt, 100 ms later. The view is added whatever the size is, and
                        // the pending flag is cleared, so no further retry is scheduled.
                        Log.d(TAG, "📺 [addVideoView-postDelayed] 再次重试，容器尺寸: ${c.width}x${c.height}")
                        pendingAddVideoView = false
                        playerManager?.addVideoViewSafely(c)
                    }, 100)
                }
            }
        }
    }

    /**
     * 启动预览
     * 调用流程：reqGetPlayInfo → startPreview()
     */
    fun startPreview(resolutionValue: Int) {
        // The coroutine only sends the request; the outcome is handled in the callback passed to
        // reqGetPlayInfo.
        scope.launch {
            try {
                val resolution = getResolution(resolutionValue)
                Log.d(TAG, "▶️ [preview] 开始预览")
                Log.d(TAG, "▶️ [preview] 清晰度: ${resolution.value}")

                Log.d(TAG, "▶️ [preview] 调用 reqGetPlayInfo (预览流)")
                // 'video' selects the live stream, at the chosen resolution. spec and streamUrl
                // from the callback are only logged, not stored.
                playerManager?.reqGetPlayInfo(
                    scope,
                    "AndroidSDKClient",
                    "video",
                    resolution.value
                ) { errorCode, spec, streamUrl ->
                    Log.d(TAG, "📡 [preview] reqGetPlayInfo 回调: errorCode=$errorCode")
                    // player.startPreview runs only after reqGetPlayInfo succeeds, and it uses the
                    // same resolution as the request.
                    if (SMBCloudSDKContext.isRequestSuccess(errorCode)) {
                        Log.d(TAG, "✅ [preview] 获取预览流信息成功")
                        Log.d(TAG, "✅ [preview] streamUrl=$streamUrl")

                        // 在收到回调后调用 startPreview()
                        Log.d(TAG, "▶️ [preview] 调用 startPreview()")
                        playerManager?.startPreview(resolution)

                        Log.d(TAG, "✅ [preview] 预览已启动，通知 Flutter")
                        // Sent right after startPreview returns, which is not necessarily when the
                        // first frame is shown.
                        invokeOnMainThread("onPreviewStarted", mapOf("playerId" to playerId))
                    } else {
                        // On failure the SDK's message for the error code goes to Flutter, and no
                        // preview is started.
                        val errorMsg = SMBCloudSDKContext.getErrorCodeMessage(errorCode)
                        Log.e(TAG, "❌ [preview] 获取预览流信息失败: $errorMsg (errorCode=$errorCode)")
                        invokeOnMainThread("onError", mapOf(
                            "playerId" to playerId,
                            "error" to errorMsg
                        ))
                    }
                }
                Log.d(TAG, "▶️ [preview] reqGetPlayInfo 已调用，等待回调...")
            } catch (e: Exception) {
                // Catches only exceptions thrown while sending the request. A failed request comes
                // back through errorCode in the callback instead.
                Log.e(TAG, "❌ [preview] 异常: ${e.message}", e)
                invokeOnMainThread("onError", mapOf(
                    "playerId" to playerId,
                    "error" to e.message
                ))
            }
        }
    }

    /**
     * 搜索回放列表
     * 调用流程：
     * 1. reqGetPlayInfo (获取回放流地址)
     * 2. 等待回调
     * 3. cloudReqGetPlaybackList (获取录像列表)
     * 4. 等待回调返回 PlaybackInfo
     * 5. 将 PlaybackInfo 转换为 JSON 通过 MethodChannel 传给 Flutter
     */
    fun searchPlaybackList(date: String) {
        // date is passed unchanged to cloudReqGetPlaybackList; its format is whatever Flutter
        // sends.
        Log.d(TAG, "🔍 ==================== 开始搜索回放 ====================")
        Log.d(TAG, "🔍 [playback] 搜索日期: $date")

        // Two requests are chained: play info for 'sdvod', always at HD here, must succeed before
        // the recording list is requested.
        scope.launch {
            try {
                Log.d(TAG, "🔍 [playback] 步骤1: 获取回放流地址")

                // 步骤1: 先调用 reqGetPlayInfo 获取回放流地址（带回调）
                playerManager?.reqGetPlayInfo(
                    scope,
                    "AndroidSDKClient",
                    "sdvod",
                    Resolution.HD.value
                ) { errorCode, spec, streamUrl ->
                    Log.d(TAG, "📡 [playback] reqGetPlayInfo 回调: errorCode=$errorCode")

                    // On failure the list is not requested, and playbackInfo keeps its previous
                    // value.
                    if (!SMBCloudSDKContext.isRequestSuccess(errorCode)) {
                        val errorMsg = SMBCloudSDKContext.getErrorCodeMessage(errorCode)
                        Log.e(TAG, "❌ [playback] 获取回放流信息失败: $errorMsg")
                        invokeOnMainThread("onError", mapOf(
                            "playerId" to playerId,
                            "error" to errorMsg
                        ))
                        // Leaves only this callback lambda, not searchPlaybackList.
                        return@reqGetPlayInfo
                    }

                    Log.d(TAG, "✅ [playback] 获取回放流信息成功")
                    Log.d(TAG, "🔍 [playback] 步骤2: 开始获取录像列表")

                    // 步骤2: 现在调用 cloudReqGetPlaybackList 获取录像列表
                    fetchPlaybackEvents(date)
                }

            } catch (e: Exception) {
                Log.e(TAG, "❌ [playback] 异常: ${e.message}", e)
                invokeOnMainThread("onError", mapOf(
                    "playerId" to playerId,
                    "error" to e.message
                ))
            }
        }
    }

    /**
     * 获取录像列表（内部方法）
     */
    private fun fetchPlaybackEvents(date: String) {
        Log.d(TAG, "📹 [playback] 开始获取录像列表: date=$date")

        // playerManager can be null when this runs, for example after release(). In that case an
        // error is reported and no list is requested.
        val pm = playerManager ?: run {
            invokeOnMainThread("onError", mapOf(
                "playerId" to playerId,
                "error" to "播放器未初始化"
            ))
            return
        }

        // Requests the recordings for the date. The two numeric arguments, 0 and 99, are passed as
        // literals.
        pm.cloudReqGetPlaybackList(
            date,
            0,
            99
        ) { errorCode, playbackInfo ->
            if (SMBCloudSDKContext.isRequestSuccess(errorCode)) {

                // Cached so that startPlayback can take userId from it and getPlaybackEvents can
                // return its videos.
                this.playbackInfo = playbackInfo

                // 构建轻量级 JSON 数组，只传送时间和类型
                val jsonArray = JSONArray()
                // Each video becomes a compact object: s is startTime, e is endTime, v is the
                // first video type and src is sourceType. The whole array goes to Flutter as a
                // single string in events_json, together with userId.
                playbackInfo.videos.forEach { video ->
                    // 处理 videoType 可能是数组的情况
                    val videoType: Any? = video.videoType
                    // videoType can be an IntArray, an Int or a List. An empty array or list, a
                    // first list element that is not an Int, or any other type gives 0. For
                    // example, [2, 5] gives 2 and listOf("x") gives 0.
                    val firstVideoType = when (videoType) {
                        is IntArray -> if (videoType.isNotEmpty()) videoType[0] else 0
                        is Int -> videoType
                        else -> if (videoType is List<*>) {
                            videoType.firstOrNull() as? Int ?: 0
                        } else {
                            0
                        }
                    }
                    // An entry that fails to build is logged and left out, and the rest of the
                    // list is still sent.
                    try {
                        jsonArray.put(JSONObject().apply {
                            put("s", video.startTime)
                            put("e", video.endTime)
                            put("v", firstVideoType)
                            put("src", video.sourceType)
                        })
                    } catch (e: Exception) {
                        Log.e(TAG, "⚠️ JSON构建错误: ${e.message}")
                    }
                }

                // 以单个 JSON 字符串发送给 Flutter
                invokeOnMainThread("onPlaybackListLoaded", mapOf(
                    "playerId" to playerId,
                    "events_json" to jsonArray.toString(),
                    "userId" to playbackInfo.userId
                ))

            } else {
                // 错误处理
                val errorMsg = SMBCloudSDKContext.getErrorCodeMessage(errorCode)
                // On failure playbackInfo is not changed, so an earlier successful search stays
                // cached.
                invokeOnMainThread("onError", mapOf(
                    "playerId" to playerId,
                    "error" to errorMsg
                ))
            }
        }
    }

    /**
     * 开始回放
     * 调用流程：
     * 1. 获取存储在内存里的 playbackInfo（包含 userId）
     * 2. 定义 eventTypes（要回放的事件类型）
     * 3. 调用 startPlayback
     */
    fun startPlayback(startTime: Long, endTime: Long) {
        // Needs a successful searchPlaybackList first. Otherwise playbackInfo is null and Flutter
        // gets an onError asking for a search.
        Log.d(TAG, "▶️ ==================== 开始回放 ====================")
        scope.launch {
            try {
                Log.d(TAG, "▶️ [playback-start] startTime=$startTime, endTime=$endTime")

                // 步骤1: 获取之前搜索得到的 playbackInfo（包含 userId）
                val info = playbackInfo
                if (info == null) {
                    Log.e(TAG, "❌ [playback-start] playbackInfo 为空")
                    invokeOnMainThread("onError", mapOf(
                        "playerId" to playerId,
                        "error" to "请先搜索回放列表"
                    ))
                    // Ends the coroutine without calling the player.
                    return@launch
                }

                Log.d(TAG, "▶️ [playback-start] userId=${info.userId}")

                // 步骤2: 定义要回放的事件类型
                val eventTypes = intArrayOf(1, 2)
                // Event types 1 and 2 are fixed in the code; Flutter cannot choose them.
                Log.d(TAG, "▶️ [playback-start] eventTypes=${eventTypes.contentToString()}")

                // 步骤3: 转换时间戳（秒转毫秒）
                val startTimeMillis = startTime * 1000
                // Flutter sends seconds and the player takes milliseconds, so 3600 s becomes
                // 3600000 ms. The multiplication uses Long, so it only overflows above about
                // 9.2e15 seconds.
                val endTimeMillis = endTime * 1000
                Log.d(TAG, "▶️ [playback-start] startTimeMillis=$startTimeMillis, endTimeMillis=$endTimeMillis")

                // 步骤4: 调用 startPlayback
                Log.d(TAG, "▶️ [playback-start] 调用 startPlayback()")
                // userId comes from the cached playbackInfo. The two trailing 1 arguments are
                // passed as given.
                playerManager?.startPlayback(
                    info.userId,
                    startTimeMillis,
                    endTimeMillis,
                    eventTypes,
                    1,
                    1
                )

                Log.d(TAG, "✅ [playback-start] startPlayback 调用成功，通知 Flutter")
                Log.d(TAG, "✅ ==================== 回放已启动 ====================")
                // Sent as soon as startPlayback returns without throwing.
                invokeOnMainThread("onPlaybackStarted", mapOf(
                    "playerId" to playerId
                ))
            } catch (e: Exception) {
                Log.e(TAG, "❌ [playback-start] 异常: ${e.message}", e)
                Log.e(TAG, "❌ ==================== 回放失败 ====================")
                invokeOnMainThread("onError", mapOf(
                    "playerId" to playerId,
                    "error" to e.message
                ))
            }
        }
    }

    /**
     * 拖动回放到指定时间（实际对应 seekTime）
     * timeMillis: 单位：毫秒
     */
    fun seekPlayback(timeMillis: Long) {
        Log.d(TAG, "⏩ [playback-seek] 拖动进度: $timeMillis ms")
        // Unlike startPlayback, which converts seconds, this value is passed on unchanged as
        // milliseconds.
        playerManager?.seekTime(timeMillis)
    }

    /**
     * 设置回放倍速
     * speed: 0.5, 1.0, 2.0, 4.0
     * VMSPlayerManager.setSpeed 签名: setSpeed(numerator: Int, denominator: Int)
     */
    fun setPlaybackSpeed(speed: Float) {
        Log.d(TAG, "⏩ [playback-speed] 设置倍速: ${speed}x")

        // 根据不同倍速计算参数
        when (speed) {
            // Each supported speed is matched by Float equality and becomes a numerator and
            // denominator. For example, 0.5 gives 1/2 and 4.0 gives 4/1.
            0.5f -> {
                Log.d(TAG, "⏩ [playback-speed] 0.5x (分子=1, 分母=2)")
                playerManager?.setSpeed(1, 2)
            }
            1.0f -> {
                Log.d(TAG, "⏩ [playback-speed] 1.0x (分子=1, 分母=1)")
                playerManager?.setSpeed(1, 1)
            }
            2.0f -> {
                Log.d(TAG, "⏩ [playback-speed] 2.0x (分子=2, 分母=1)")
                playerManager?.setSpeed(2, 1)
            }
            4.0f -> {
                Log.d(TAG, "⏩ [playback-speed] 4.0x (分子=4, 分母=1)")
                playerManager?.setSpeed(4, 1)
            }
            else -> {
                // Any other value, such as 3.0 or 0.25, is logged and played at 1/1.
                Log.w(TAG, "⚠️ [playback-speed] 不支持的倍速: ${speed}, 使用默认 1.0x")
                playerManager?.setSpeed(1, 1)
            }
        }
    }

    /**
     * 云台转动（连续动作）
     * direction: 方向，0 表示停止
     * 使用 SMBCloudSDKContext.reqPtzMotionCtrl 发送命令
     */
    fun ptzControl(direction: Int, speed: Int = 7) {
        // Runs the request in the scope. Without a cached device (before initPlayer or after
        // release()), it returns after a warning and sends nothing to Flutter.
        scope.launch {
            try {
                val device = deviceBean
                if (device == null) {
                    Log.w(TAG, "⚠️ [ptz] deviceBean 为空")
                    return@launch
                }

                Log.d(TAG, "🕹️ [ptz] 云台控制: direction=$direction, speed=$speed")

                // A null qrCode or mac is sent as an empty string. Direction 0 means stop, and the
                // speed defaults to 7. A channel device is addressed through its parent, as the
                // other device requests are.
                SMBCloudSDKContext.reqPtzMotionCtrl(
                    scope,
                    (if (device.isChannelIPC()) device.parentQrCode else device.qrCode) ?: "",
                    (if (device.isChannelIPC()) device.parentMac else device.mac) ?: "",
                    device.channelId,
                    direction,
                    speed
                ) { errorCode ->
                    if (SMBCloudSDKContext.isRequestSuccess(errorCode)) {
                        // On success the result is only logged; no event is sent to Flutter.
                        Log.d(TAG, "✅ [ptz] 控制成功")
                    } else {
                        val errorMsg = SMBCloudSDKContext.getErrorCodeMessage(errorCode)
                        Log.e(TAG, "❌ [ptz] 控制失败: $errorMsg")
                        invokeOnMainThread("onError", mapOf(
                            "playerId" to playerId,
                            "error" to errorMsg
                        ))
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "❌ [ptz] 异常: ${e.message}", e)
                invokeOnMainThread("onError", mapOf(
                    "playerId" to playerId,
                    "error" to e.message
                ))
            }
        }
    }

    /**
     * 停止云台（做一个 STOP 动作即可）
     */
    fun ptzStop() {
        Log.d(TAG, "⏹️ [ptz] 停止云台")
        // Stopping is sent as a motion command with direction 0 at the default speed of 7.
        ptzControl(0)
    }

    /**
     * 开始对讲
     */
    fun startTalk(isFullDuplex: Boolean) {
        Log.d(TAG, "🎤 ==================== 开始对讲 ====================")
        scope.launch {
            try {
                // The Boolean from Flutter selects the mode: true gives FullDuplex and false gives
                // HalfDuplex.
                Log.d(TAG, "🎤 [talk] 对讲模式: ${if (isFullDuplex) "全双工" else "半双工"}")

                // TalkMode: FullDuplex(全双工) / HalfDuplex(半双工)
                val talkMode = if (isFullDuplex) TalkMode.FullDuplex else TalkMode.HalfDuplex

                // 使用 Java API（ArrayList）
                val speakerSampleRate = arrayListOf(8000, 16000, 48000)
                // The SDK is offered the same rates for speaker and microphone: 8000, 16000 and
                // 48000 Hz.
                val micSampleRate = arrayListOf(8000, 16000, 48000)
                Log.d(TAG, "🎤 [talk] 采样率: speaker=$speakerSampleRate, mic=$micSampleRate")

                // 设置对讲状态回调
                playerManager?.setTalkStatusCallback(object : VMSPlayerManager.TalkStatusCallback {
                    // This is registered before startTalk, so its first status changes arrive too.
                    // Status changes are forwarded to Flutter unchanged.
                    override fun onStatusChange(talkStatus: PlayerTalkStatus) {
                        Log.d(TAG, "📡 [talk] 状态变化: ${talkStatus.status}")
                        invokeOnMainThread("onTalkStatusChange", mapOf(
                            "playerId" to playerId,
                            "status" to talkStatus.status
                        ))
                    }
                })

                Log.d(TAG, "🎤 [talk] 调用 startTalk()")
                // The false argument is passed as given.
                playerManager?.startTalk(
                    talkMode,
                    false,
                    speakerSampleRate,
                    micSampleRate
                )

                Log.d(TAG, "✅ [talk] 对讲已启动")
                Log.d(TAG, "✅ ==================== 对讲成功 ====================")
                // Sent once startTalk returns without throwing; later talk state arrives through
                // onTalkStatusChange.
                invokeOnMainThread("onTalkStarted", mapOf("playerId" to playerId))
            } catch (e: Exception) {
                Log.e(TAG, "❌ [talk] 异常: ${e.message}", e)
                Log.e(TAG, "❌ ==================== 对讲失败 ====================")
                invokeOnMainThread("onError", mapOf("playerId" to playerId, "error" to e.message))
            }
        }
    }

    /**
     * 停止对讲
     */
    fun stopTalk() {
        Log.d(TAG, "🎤 [talk] 停止对讲")
        playerManager?.stopTalk()
        // Sent right after the stop call, without waiting for a talk status change.
        invokeOnMainThread("onTalkStopped", mapOf("playerId" to playerId))
    }

    /**
     * 开始讲话
     * VMSPlayerManager.startSpeak()
     */
    fun startSpeak() {
        Log.d(TAG, "🗣️ [talk] 开始讲话")
        // No event is sent to Flutter for this call; the same is true of stopSpeak.
        playerManager?.startSpeak()
    }

    /**
     * 停止讲话
     * VMSPlayerManager.stopSpeak()
     */
    fun stopSpeak() {
        Log.d(TAG, "🤐 [talk] 停止讲话")
        playerManager?.stopSpeak()
    }

    /**
     * 获取麦克风配置
     * 调用流程：reqGetMicrophoneConfig
     */
    fun getMicrophoneConfig() {
        // Needs the device bean from initPlayer. The config it fetches is cached, and
        // setMicrophoneConfig cannot run until it exists.
        Log.d(TAG, "🎤 [microphone] 获取麦克风配置")

        val deviceBean = this.deviceBean
        if (deviceBean == null) {
            Log.e(TAG, "❌ [microphone] 设备信息为空")
            invokeOnMainThread("onError", mapOf(
                "playerId" to playerId,
                "error" to "设备信息未初始化"
            ))
            return
        }

        // 获取 qrCode 和 mac
        val qrCode = if (deviceBean.isChannelIPC()) deviceBean.parentQrCode else deviceBean.qrCode
        // The same parent-or-own choice as in ptzControl, except that null values are passed
        // through here instead of being replaced with empty strings.
        val mac = if (deviceBean.isChannelIPC()) deviceBean.parentMac else deviceBean.mac
        val channelId = deviceBean.channelId

        Log.d(TAG, "🎤 [microphone] 调用 reqGetMicrophoneConfig...")
        SMBCloudSDKContext.reqGetMicrophoneConfig(
            scope,
            qrCode,
            mac,
            channelId
        ) { errorCode, microphoneConfig ->
            Log.d(TAG, "📡 [microphone] reqGetMicrophoneConfig 回调: errorCode=$errorCode")

            if (SMBCloudSDKContext.isRequestSuccess(errorCode)) {
                // Replaces any earlier cached config. setMicrophoneConfig later updates this same
                // object in place.
                this.microphoneConfig = microphoneConfig
                Log.d(TAG, "✅ [microphone] 获取麦克风配置成功")
                Log.d(TAG, "✅ [microphone] mute=${microphoneConfig.mute}")
                Log.d(TAG, "✅ [microphone] volume=${microphoneConfig.volume}")
                Log.d(TAG, "✅ [microphone] noiseCancelling=${microphoneConfig.noiseCancelling}")
                Log.d(TAG, "✅ [microphone] echoCancelling=${microphoneConfig.echoCancelling}")
                Log.d(TAG, "✅ [microphone] samplingRate=${microphoneConfig.samplingRate}")
                Log.d(TAG, "✅ [microphone] encodeType=${microphoneConfig.encodeType}")

                // The Flutter event also carries inputDeviceType, which is not logged above.
                invokeOnMainThread("onMicrophoneConfigLoaded", mapOf(
                    "playerId" to playerId,
                    "mute" to microphoneConfig.mute,
                    "volume" to microphoneConfig.volume,
                    "noiseCancelling" to microphoneConfig.noiseCancelling,
                    "echoCancelling" to microphoneConfig.echoCancelling,
                    "samplingRate" to microphoneConfig.samplingRate,
                    "encodeType" to microphoneConfig.encodeType,
                    "inputDeviceType" to microphoneConfig.inputDeviceType
                ))
            } else {
                val errorMsg = SMBCloudSDKContext.getErrorCodeMessage(errorCode)
                Log.e(TAG, "❌ [microphone] 获取麦克风配置失败: $errorMsg")
                invokeOnMainThread("onError", mapOf(
                    "playerId" to playerId,
                    "error" to errorMsg
                ))
            }
        }
    }

    /**
     * 设置麦克风配置
     * 调用流程：reqSetMicrophoneConfig
     */
    fun setMicrophoneConfig(volume: Int? = null, enableNoiseCancelling: Boolean? = null, enableEchoCancelling: Boolean? = null) {
        // A null argument means keep the cached value. The method needs both initPlayer and a
        // successful getMicrophoneConfig.
        Log.d(TAG, "🎤 [microphone] 设置麦克风配置")
        Log.d(TAG, "🎤 [microphone] volume=$volume")
        Log.d(TAG, "🎤 [microphone] enableNoiseCancelling=$enableNoiseCancelling")
        Log.d(TAG, "🎤 [microphone] enableEchoCancelling=$enableEchoCancelling")

        val deviceBean = this.deviceBean
        if (deviceBean == null) {
            Log.e(TAG, "❌ [microphone] 设备信息为空")
            invokeOnMainThread("onError", mapOf(
                "playerId" to playerId,
                "error" to "设备信息未初始化"
            ))
            return
        }

        val currentConfig = microphoneConfig
        if (currentConfig == null) {
            Log.e(TAG, "❌ [microphone] 麦克风配置为空，请先调用 getMicrophoneConfig")
            invokeOnMainThread("onError", mapOf(
                "playerId" to playerId,
                "error" to "请先获取麦克风配置"
            ))
            return
        }

        // Each value merges the argument with the cache. For example, with a cached volume of 60,
        // noise true and echo false, setMicrophoneConfig(volume = 80) sends 80, true and false.
        val finalVolume = volume ?: currentConfig.volume
        val finalNoise = enableNoiseCancelling ?: currentConfig.noiseCancelling
        val finalEcho = enableEchoCancelling ?: currentConfig.echoCancelling

        // 获取 qrCode 和 mac
        val qrCode = if (deviceBean.isChannelIPC()) deviceBean.parentQrCode else deviceBean.qrCode
        val mac = if (deviceBean.isChannelIPC()) deviceBean.parentMac else deviceBean.mac
        val channelId = deviceBean.channelId

        Log.d(TAG, "🎤 [microphone] 调用 reqSetMicrophoneConfig...")
        Log.d(TAG, "🎤 [microphone] 最终配置: volume=$finalVolume, noise=$finalNoise, echo=$finalEcho")
        // mute is always taken from the cached config, so this method cannot change it.
        SMBCloudSDKContext.reqSetMicrophoneConfig(
            scope,
            qrCode,
            mac,
            channelId,
            currentConfig.mute,
            finalVolume,
            finalNoise,
            finalEcho
        ) { errorCode ->
            Log.d(TAG, "📡 [microphone] reqSetMicrophoneConfig 回调: errorCode=$errorCode")

            // The cache is updated only after the device accepts the change. A failed request
            // leaves the old values in place for the next merge.
            if (SMBCloudSDKContext.isRequestSuccess(errorCode)) {
                // 更新缓存的配置
                currentConfig.volume = finalVolume
                currentConfig.noiseCancelling = finalNoise
                currentConfig.echoCancelling = finalEcho

                Log.d(TAG, "✅ [microphone] 麦克风配置设置成功")
                invokeOnMainThread("onMicrophoneConfigChanged", mapOf(
                    "playerId" to playerId,
                    "volume" to finalVolume,
                    "noiseCancelling" to finalNoise,
                    "echoCancelling" to finalEcho
                ))
            } else {
                val errorMsg = SMBCloudSDKContext.getErrorCodeMessage(errorCode)
                Log.e(TAG, "❌ [microphone] 麦克风配置设置失败: $errorMsg")
                invokeOnMainThread("onError", mapOf(
                    "playerId" to playerId,
                    "error" to errorMsg
                ))
            }
        }
    }

    /**
     * 优化对讲音质
     * 调用流程：getMicrophoneConfig
     */
    fun optimizeTalkQuality() {
        // Only fetches the microphone config again; nothing is changed on the device.
        Log.d(TAG, "🎤 [microphone] 优化对讲音质")
        // 直接获取配置
        getMicrophoneConfig()
    }

    /**
     * 停止预览
     */
    fun stopPreview() {
        Log.d(TAG, "⏹️ [preview] 停止预览")
        // stop() ends the preview, and onPreviewStopped is sent right after it returns.
        playerManager?.stop()
        invokeOnMainThread("onPreviewStopped", mapOf("playerId" to playerId))
    }

    /**
     * 暂停预览
     */
    fun pausePreview() {
        Log.d(TAG, "⏸️ [preview] 暂停预览")
        // No event is sent to Flutter for pause or resume.
        playerManager?.pause()
    }

    /**
     * 恢复预览
     */
    fun resumePreview() {
        Log.d(TAG, "▶️ [preview] 恢复预览")
        playerManager?.resume()
    }

    /**
     * 切换音量
     */
    fun changeVolume(enable: Boolean) {
        Log.d(TAG, "🔊 [volume] 切换音量: $enable")
        playerManager?.changeVolume(enable)
    }

    /**
     * 切换清晰度
     */
    fun changeQuality(resolutionValue: Int) {
        // Uses the same mapping as startPreview, so an unknown value switches to HD.
        val resolution = getResolution(resolutionValue)
        Log.d(TAG, "📺 [quality] 切换清晰度: ${resolution.value}")
        playerManager?.changeQuality(resolution)
    }

    /**
     * 截图
     */
    fun takeSnapshot(filePath: String, callback: (Int, String) -> Unit) {
        Log.d(TAG, "📸 [snapshot] 截图: $filePath")
        // The result goes directly to the caller's callback, not over the channel. errorCode and
        // url are passed on exactly as the SDK gave them.
        playerManager?.snapShot(filePath, object : VMSPlayerManager.SnapShotCallback {
            override fun onSnapShot(errorCode: Int, url: String) {
                if (SMBCloudSDKContext.isRequestSuccess(errorCode)) {
                    Log.d(TAG, "✅ [snapshot] 截图成功: $url")
                } else {
                    Log.e(TAG, "❌ [snapshot] 截图失败: ${SMBCloudSDKContext.getErrorCodeMessage(errorCode)}")
                }
                callback(errorCode, url)
            }
        })
    }

    /**
     * 开始录像
     */
    fun startRecord(filePath: String) {
        // The record callback is set before startRecord, so recording progress and the final
        // result reach Flutter.
        Log.d(TAG, "⏺️ [record] 开始录像: $filePath")
        // 设置录像回调
        playerManager?.setRecordCallback(object : VMSPlayerManager.RecordCallback {
            // Every progress tick is sent as 'duration' and is not logged.
            override fun onRecording(duration: Long) {
                // 频率太高，不打印日志
                invokeOnMainThread("onRecording", mapOf(
                    "playerId" to playerId,
                    "duration" to duration
                ))
            }

            // On success the file url is sent as onRecordFinished; on failure the SDK's error
            // message is sent as onError.
            override fun onFinish(errorCode: Int, url: String) {
                if (SMBCloudSDKContext.isRequestSuccess(errorCode)) {
                    Log.d(TAG, "✅ [record] 录像完成: $url")
                    invokeOnMainThread("onRecordFinished", mapOf(
                        "playerId" to playerId,
                        "url" to url
                    ))
                } else {
                    Log.e(TAG, "❌ [record] 录像失败: ${SMBCloudSDKContext.getErrorCodeMessage(errorCode)}")
                    invokeOnMainThread("onError", mapOf(
                        "playerId" to playerId,
                        "error" to SMBCloudSDKContext.getErrorCodeMessage(errorCode)
                    ))
                }
            }
        })
        playerManager?.startRecord(filePath)
    }

    /**
     * 停止录像
     */
    fun stopRecord() {
        Log.d(TAG, "⏹️ [record] 停止录像")
        playerManager?.stopRecord()
    }

    /**
     * 获取回放事件列表
     */
    fun getPlaybackEvents(): List<PlaybackEvent> {
        // Returns an empty list if no search has succeeded yet or after release().
        return playbackInfo?.videos ?: emptyList()
    }

    /**
     * 释放资源
     */
    fun release() {
        // The native player is released first, then the player, container, device bean and
        // playback list are dropped, and the scope is cancelled last.
        Log.d(TAG, "🗑️ [release] 释放播放器资源")
        playerManager?.release()
        playerManager = null
        container = null
        deviceBean = null
        playbackInfo = null
        // Cancelling the scope stops any coroutines still running in it. After this, calls built
        // on launch (startPreview, searchPlaybackList, startPlayback, ptzControl, startTalk) no
        // longer run their bodies.
        scope.cancel()
        Log.d(TAG, "✅ [release] 资源释放完成")
    }

    /**
     * 触发手动报警
     * @param enable 是否开启报警（true=开启, false=关闭）
     * @param type 报警类型（默认空字符串）
     * @param lightType 灯光类型（默认 "blink"）
     */
    fun triggerManualAlarm(enable: Boolean, type: String = "", lightType: String = "blink") {
        // Needs the device bean. enable, type and lightType go to the device as given, and
        // lightType defaults to 'blink'.
        Log.d(TAG, "🚨 [alarm] 触发手动报警")
        Log.d(TAG, "🚨 [alarm] enable=$enable, type='$type', lightType='$lightType'")

        val deviceBean = this.deviceBean
        if (deviceBean == null) {
            Log.e(TAG, "❌ [alarm] 设备信息为空")
            invokeOnMainThread("onError", mapOf(
                "playerId" to playerId,
                "error" to "设备信息未初始化"
            ))
            return
        }

        // 获取 qrCode 和 mac
        val qrCode = if (deviceBean.isChannelIPC()) deviceBean.parentQrCode else deviceBean.qrCode
        val mac = if (deviceBean.isChannelIPC()) deviceBean.parentMac else deviceBean.mac
        val channelId = deviceBean.channelId

        Log.d(TAG, "🚨 [alarm] 设备信息: qrCode=$qrCode, mac=$mac, channelId=$channelId")
        Log.d(TAG, "🚨 [alarm] 调用 reqTriggerManualMsgAlarm...")

        SMBCloudSDKContext.reqTriggerManualMsgAlarm(
            scope,
            qrCode,
            mac,
            channelId,
            enable,
            type,
            lightType
        ) { errorCode, time ->
            Log.d(TAG, "📡 [alarm] reqTriggerManualMsgAlarm 回调: errorCode=$errorCode, time=$time")

            if (SMBCloudSDKContext.isRequestSuccess(errorCode)) {
                // isAlarming takes the requested value only when the request succeeds.
                isAlarming = enable
                Log.d(TAG, "✅ [alarm] 手动报警${if (enable) "开启" else "关闭"}成功")
                Log.d(TAG, "✅ [alarm] 倒计时: ${time}秒")
                // The 'countdown' field is the callback's time value converted with toInt().
                invokeOnMainThread("onManualAlarmChanged", mapOf(
                    "playerId" to playerId,
                    "isAlarming" to enable,
                    "countdown" to time.toInt()
                ))
            } else {
                val errorMsg = SMBCloudSDKContext.getErrorCodeMessage(errorCode)
                Log.e(TAG, "❌ [alarm] 手动报警失败: $errorMsg (errorCode=$errorCode)")
                invokeOnMainThread("onError", mapOf(
                    "playerId" to playerId,
                    "error" to errorMsg
                ))
            }
        }
    }

    companion object {
        private const val TAG = "PlayerManager"
    }
}
