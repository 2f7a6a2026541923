/*
 * Bridges a Flutter method channel named "smbcloud_sdk" to the SMBCloud device SDK and to
 * per-player native objects. On engine attach it sets up the SDK and registers two platform-view
 * factories, each given this plugin so it can reach the shared lookups. Each incoming call is
 * routed by method name. Device queries go straight to the SDK and reply from its callback. Player
 * and time-axis calls look up a PlayerManager or TimeAxisView by the Dart-supplied playerId in two
 * maps, and those maps live until the entry is released or the engine detaches. A player must be
 * created through initPlayer before any other player call can find it.
 */
package com.jaltatia.smbcloud_sdk

import android.app.Application
import android.os.Build
import android.util.Log
import com.jaltatia.smbdeveplatsdk.SMBCloudSDKContext
import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKDeviceBean
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * Flutter plugin and channel handler. It owns every PlayerManager, keyed by playerId, and every
 * TimeAxisView registered through it, so all player and time-axis calls depend on the state kept
 * here.
 */
class SmbcloudSdkPlugin : FlutterPlugin, MethodCallHandler {
  /**
   * Set in onAttachedToEngine and public so other classes can read it; touching it before attach
   * throws UninitializedPropertyAccessException.
   */
  lateinit var channel: MethodChannel
  /**
   * Kept so each PlayerManager can be built on the same messenger the engine supplied.
   */
  private lateinit var binaryMessenger: BinaryMessenger
  /**
   * Passed to the SDK at init and to every PlayerManager; it is only available after attach.
   */
  private lateinit var application: Application
  
  // 协程作用域
  private val pluginScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
  
  // 播放器管理器字典
  private val playerManagers = mutableMapOf<String, PlayerManager>()
  
  // 时间轴视图字典
  private val timeAxisViews = mutableMapOf<String, TimeAxisView>()

  /**
   * Runs once per engine attach and sets up everything in order. Messenger and channel come first,
   * then the Application is set, because SDK init needs it; the view factories come last and
   * receive this plugin.
   */
  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    binaryMessenger = flutterPluginBinding.binaryMessenger
    // The channel name must match the one used on the Dart side, or no call arrives here.
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, "smbcloud_sdk")
    channel.setMethodCallHandler(this)
    // The cast throws ClassCastException if the context handed over is not an Application, which
    // would stop attach before the SDK or the views are set up.
    application = flutterPluginBinding.applicationContext as Application
    
    // Initialize SMBCloudSDK
    SMBCloudSDKContext.init(application)
    
    // 注册原生视图
    flutterPluginBinding.platformViewRegistry.registerViewFactory(
      "smbcloud_sdk/player_view",
      PlayerViewFactory(this)
    )
    
    // Second view type, separate from the player view; the Dart side picks a factory by this id
    // string.
    flutterPluginBinding.platformViewRegistry.registerViewFactory(
      "smbcloud_sdk/time_axis_view",
      TimeAxisViewFactory(this)
    )
  }

  /**
   * Returns null when no initPlayer succeeded for this id, or once releasePlayer or detach removed
   * it.
   */
  fun getPlayerManager(playerId: String): PlayerManager? {
    return playerManagers[playerId]
  }

  /**
   * A later registration for the same playerId replaces the earlier view. Entries are removed only
   * by the full clear on detach, so a view outlives releasePlayer for its id.
   */
  fun registerTimeAxisView(playerId: String, view: TimeAxisView) {
    timeAxisViews[playerId] = view
  }

  /**
   * Null if no view has registered under this id.
   */
  fun getTimeAxisView(playerId: String): TimeAxisView? {
    return timeAxisViews[playerId]
  }

  /**
   * Dispatches on the method name and sends exactly one reply per call, either here or from an SDK
   * callback. The inline cases reject a missing playerId with INVALID_ARGUMENT and a missing
   * player with PLAYER_NOT_FOUND. The helper methods instead default playerId to "" and answer
   * NO_PLAYER or NO_TIME_AXIS. Unknown names get notImplemented.
   */
  override fun onMethodCall(call: MethodCall, result: Result) {
    when (call.method) {
      "getPlatformVersion" -> {
        // Replies with a string such as "Android 14" built from the OS release name.
        result.success("Android ${Build.VERSION.RELEASE}")
      }
      "setAkSk" -> {
        // Both keys are read as nullable Strings; a missing key yields null.
        val ak = call.argument<String>("ak")
        val sk = call.argument<String>("sk")
        // Credentials reach the SDK only when both are present; a single missing value leaves the
        // SDK untouched and reports INVALID_ARGS.
        if (ak != null && sk != null) {
          SMBCloudSDKContext.setAkSk(ak, sk)
          result.success(true)
        } else {
          result.error("INVALID_ARGS", "AK or SK is null", null)
        }
      }
      "getDeviceList" -> getDeviceList(call, result)
      "getDeviceDetails" -> getDeviceDetails(call, result)
      "initPlayer" -> initPlayer(call, result)
      "startPreview" -> startPreview(call, result)
      "stopPreview" -> stopPreview(call, result)
      "pausePreview" -> pausePreview(call, result)
      "resumePreview" -> resumePreview(call, result)
      "changeVolume" -> changeVolume(call, result)
      "changeQuality" -> changeQuality(call, result)
      "takeSnapshot" -> takeSnapshot(call, result)
      "startRecord" -> startRecord(call, result)
      "stopRecord" -> stopRecord(call, result)
      "releasePlayer" -> releasePlayer(call, result)
      "searchPlaybackList" -> searchPlaybackList(call, result)
      "startPlayback" -> startPlayback(call, result)
      "seekPlayback" -> seekPlayback(call, result)
      "setPlaybackSpeed" -> setPlaybackSpeed(call, result)
      "ptzControl" -> ptzControl(call, result)
      "ptzStop" -> ptzStop(call, result)
      "startTalk" -> startTalk(call, result)
      "stopTalk" -> stopTalk(call, result)
      "startSpeak" -> startSpeak(call, result)
      "stopSpeak" -> stopSpeak(call, result)
      "setMicrophoneConfig" -> {
        // Only playerId is required. volume and the two flags may each be null, and they are
        // passed through as null to the manager.
        val playerId = call.argument<String>("playerId")
        val volume = call.argument<Int>("volume")
        val enableNoiseCancelling = call.argument<Boolean>("enableNoiseCancelling")
        val enableEchoCancelling = call.argument<Boolean>("enableEchoCancelling")
        
        if (playerId == null) {
          result.error("INVALID_ARGUMENT", "playerId is required", null)
          return
        }
        
        // Looked up only after the playerId check, so a null id never reaches the map.
        val playerManager = playerManagers[playerId]
        if (playerManager == null) {
          result.error("PLAYER_NOT_FOUND", "Player not found: $playerId", null)
          return
        }
        
        // The reply is null on success, unlike the helper methods, which reply true.
        playerManager.setMicrophoneConfig(volume, enableNoiseCancelling, enableEchoCancelling)
        result.success(null)
      }
      "optimizeTalkQuality" -> {
        val playerId = call.argument<String>("playerId")
        
        if (playerId == null) {
          result.error("INVALID_ARGUMENT", "playerId is required", null)
          return
        }
        
        val playerManager = playerManagers[playerId]
        if (playerManager == null) {
          result.error("PLAYER_NOT_FOUND", "Player not found: $playerId", null)
          return
        }
        
        playerManager.optimizeTalkQuality()
        result.success(null)
      }
      "triggerManualAlarm" -> {
        val playerId = call.argument<String>("playerId")
        // Defaults: enable false, type empty, and lightType "blink", so a call with only playerId
        // still reaches the manager.
        val enable = call.argument<Boolean>("enable") ?: false
        val type = call.argument<String>("type") ?: ""
        val lightType = call.argument<String>("lightType") ?: "blink"
        
        if (playerId == null) {
          result.error("INVALID_ARGUMENT", "playerId is required", null)
          return
        }
        
        val playerManager = playerManagers[playerId]
        if (playerManager == null) {
          result.error("PLAYER_NOT_FOUND", "Player not found: $playerId", null)
          return
        }
        
        // Arguments go through as resolved above; for example, {playerId:"p1"} becomes
        // triggerManualAlarm(false, "", "blink").
        playerManager.triggerManualAlarm(enable, type, lightType)
        result.success(null)
      }
      "getMicrophoneConfig" -> {
        val playerId = call.argument<String>("playerId")
        
        if (playerId == null) {
          result.error("INVALID_ARGUMENT", "playerId is required", null)
          return
        }
        
        val playerManager = playerManagers[playerId]
        if (playerManager == null) {
          result.error("PLAYER_NOT_FOUND", "Player not found: $playerId", null)
          return
        }
        
        playerManager.getMicrophoneConfig()
        result.success(null)
      }
      "isAlarming" -> {
        // Answers with the manager's current isAlarming value instead of a fixed success value.
        val playerId = call.argument<String>("playerId")
        
        if (playerId == null) {
          result.error("INVALID_ARGUMENT", "playerId is required", null)
          return
        }
        
        val playerManager = playerManagers[playerId]
        if (playerManager == null) {
          result.error("PLAYER_NOT_FOUND", "Player not found: $playerId", null)
          return
        }
        
        // Returns the manager's isAlarming value directly as the result.
        result.success(playerManager.isAlarming)
      }
      // 时间轴视图方法
      "updateTimeAxisPlaybackList" -> updateTimeAxisPlaybackList(call, result)
      "updateTimeAxisCurrentTime" -> updateTimeAxisCurrentTime(call, result)
      "changeTimeAxisEventType" -> changeTimeAxisEventType(call, result)
      "resetTimeAxisStatus" -> resetTimeAxisStatus(call, result)
      "getTimeAxisCurrentTime" -> getTimeAxisCurrentTime(call, result)
      "hasTimeAxisTimingEvent" -> hasTimeAxisTimingEvent(call, result)
      "hasTimeAxisMotionEvent" -> hasTimeAxisMotionEvent(call, result)
      else -> result.notImplemented()
    }
  }

  // MARK: - 获取设备列表
  @Suppress("UNCHECKED_CAST")
  private fun getDeviceList(call: MethodCall, result: Result) {
    // Paging defaults: start 0, limit 50, hasChild 1. A request with no arguments asks for the
    // first 50 entries.
    val start = call.argument<Int>("start") ?: 0
    val limit = call.argument<Int>("limit") ?: 50
    val hasChild = call.argument<Int>("hasChild") ?: 1
    // A missing deviceTypes list becomes empty, and the empty list is still passed to the SDK
    // after mapping.
    val deviceTypes = call.argument<List<String>>("deviceTypes") ?: emptyList()

    // 设备类型转换：IPC/NVR 映射为 SDK 使用的类型值，其余原样传递
    val convertedDeviceTypes = deviceTypes.map { deviceType ->
      when (deviceType) {
        "IPC" -> "SURVEILLANCECAMERA"
        "NVR" -> "NETWORKVIDEORECORDER"
        else -> deviceType
      }
    }

    // The reply is deferred to the SDK callback. Passing pluginScope ties the request to the
    // plugin's coroutine scope, which is cancelled on detach.
    SMBCloudSDKContext.reqGetDeviceListInPublicApplication(
      pluginScope,
      start,
      limit,
      hasChild,
      convertedDeviceTypes
    ) { errorCode, totalNum, deviceList ->
      if (SMBCloudSDKContext.isRequestSuccess(errorCode)) {
        // Every nullable string field is turned into "" so the Dart map never holds null strings;
        // the numeric fields deviceStatus, channelId, openType and openStatus are passed as they
        // come.
        val deviceMapList = deviceList.map { device ->
          hashMapOf(
            "qrCode" to (device.qrCode ?: ""),
            "deviceName" to (device.deviceName ?: ""),
            "deviceType" to (device.deviceType ?: ""),
            "mac" to (device.mac ?: ""),
            "deviceStatus" to device.deviceStatus,
            "deviceModel" to (device.deviceModel ?: ""),
            "ip" to (device.ip ?: ""),
            "channelId" to device.channelId,
            "openType" to device.openType,
            "openStatus" to device.openStatus,
            "regionName" to (device.regionName ?: ""),
            "regionId" to (device.regionId ?: ""),
            "parentMac" to (device.parentMac ?: ""),
            "parentQrCode" to (device.parentQrCode ?: ""),
            "projectId" to (device.projectId ?: ""),
            "projectName" to (device.projectName ?: ""),
            "firmwareVer" to (device.firmwareVer ?: ""),
            "hardwareVer" to (device.hardwareVer ?: "")
          )
        }

        // Reply shape: {totalNum, devices}. totalNum comes from the SDK callback, not from the
        // size of this page, so it can exceed devices.length.
        result.success(
          hashMapOf(
            "totalNum" to totalNum,
            "devices" to deviceMapList
          )
        )
      } else {
        // The error message comes from the SDK's lookup for the code, and the raw errorCode goes
        // back as the error details so Dart can branch on it.
        result.error(
          "GET_DEVICE_LIST_ERROR",
          SMBCloudSDKContext.getErrorCodeMessage(errorCode),
          errorCode
        )
      }
    }
  }

  // MARK: - 获取设备详情
  private fun getDeviceDetails(call: MethodCall, result: Result) {
    // Missing qrCode and mac become "" and channelId becomes 1; these values go to the SDK
    // unchecked.
    val qrCode = call.argument<String>("qrCode") ?: ""
    val mac = call.argument<String>("mac") ?: ""
    val channelId = call.argument<Int>("channelId") ?: 1

    // Same deferred-reply pattern as getDeviceList, but it returns a single device map built with
    // the same field rules.
    SMBCloudSDKContext.reqGetDeviceDetails(pluginScope, qrCode, mac, channelId) { errorCode, device ->
      if (SMBCloudSDKContext.isRequestSuccess(errorCode)) {
        result.success(hashMapOf(
          "qrCode" to (device.qrCode ?: ""),
          "deviceName" to (device.deviceName ?: ""),
          "deviceType" to (device.deviceType ?: ""),
          "mac" to (device.mac ?: ""),
          "deviceStatus" to device.deviceStatus,
          "deviceModel" to (device.deviceModel ?: ""),
          "ip" to (device.ip ?: ""),
          "channelId" to device.channelId,
          "openType" to device.openType,
          "openStatus" to device.openStatus,
          "regionName" to (device.regionName ?: ""),
          "regionId" to (device.regionId ?: ""),
          "parentMac" to (device.parentMac ?: ""),
          "parentQrCode" to (device.parentQrCode ?: ""),
          "projectId" to (device.projectId ?: ""),
          "projectName" to (device.projectName ?: ""),
          "firmwareVer" to (device.firmwareVer ?: ""),
          "hardwareVer" to (device.hardwareVer ?: "")
        ))
      } else {
        // Mirrors getDeviceList's error path with its own error code string.
        result.error(
          "GET_DEVICE_DETAILS_ERROR",
          SMBCloudSDKContext.getErrorCodeMessage(errorCode),
          errorCode
        )
      }
    }
  }

  // MARK: - 初始化播放器
  private fun initPlayer(call: MethodCall, result: Result) {
    // A missing playerId becomes "", so a player can be stored under the empty key; later calls
    // that also omit playerId resolve to that same entry.
    val playerId = call.argument<String>("playerId") ?: ""
    val qrCode = call.argument<String>("qrCode") ?: ""
    val mac = call.argument<String>("mac") ?: ""
    // 兼容 int 和 long 类型（Dart 端可能传递 long）
    val channelIdValue = call.argument<Any>("channelId")
    // Accepts any numeric type. An Int is used as is. A Long or other Number goes through toInt(),
    // which keeps the low 32 bits (4294967297L gives 1) and truncates fractions (2.9 gives 2).
    // Null or a non-number gives 1. After this step, 0 is also mapped to 1.
    val channelId = when (channelIdValue) {
      is Int -> channelIdValue
      is Long -> channelIdValue.toInt()
      is Number -> channelIdValue.toInt()
      else -> 1  // 默认值
    }
    
    // 如果传入的是 0，使用 1
    val effectiveChannelId = if (channelId == 0) 1 else channelId
    // Logs the raw value and its runtime class next to the final channel, so a conversion such as
    // 0 to 1 shows up in logcat.
    Log.d("SmbcloudSdkPlugin", "🔍 [initPlayer] playerId=$playerId, qrCode=$qrCode, mac=$mac, channelIdRaw=$channelIdValue (${channelIdValue?.javaClass?.simpleName}), channelId=$channelId -> effectiveChannelId=$effectiveChannelId")

    // Any exception from building the bean or the manager, or from its init, is turned into
    // INIT_ERROR instead of escaping onMethodCall.
    try {
      val deviceBean = SMBCloudSDKDeviceBean()
      deviceBean.qrCode = qrCode
      deviceBean.mac = mac
      deviceBean.channelId = effectiveChannelId
      Log.d("SmbcloudSdkPlugin", "🔍 [initPlayer] deviceBean.channelId=${deviceBean.channelId}")
      Log.d("SmbcloudSdkPlugin", "🔍 [initPlayer] 传递给 PlayerManager 的 channel: ${this.channel}")
      // Logs the identity hash of the plugin channel, which shows whether different log lines
      // refer to the same channel instance.
      Log.d("SmbcloudSdkPlugin", "🔍 [initPlayer] channel hashCode: ${this.channel.hashCode()}")

      // The manager is stored only after initPlayer(deviceBean) returns. If construction or init
      // throws, the map is left unchanged and the caller gets INIT_ERROR. A second initPlayer with
      // the same playerId releases the stored entry and replaces it.
      val playerManager = PlayerManager(application, playerId, binaryMessenger)
      // Runs before the map is touched, so a throwing init never displaces a working player with
      // the same id.
      playerManager.initPlayer(deviceBean)
      // put returns the entry it replaced, and only that entry is released. If that release
      // throws, the new manager is already stored but the caller still gets INIT_ERROR.
      playerManagers.put(playerId, playerManager)?.release()

      result.success(true)
    } catch (e: Exception) {
      // The error details are null; only the exception message is passed on, in the message text.
      result.error("INIT_ERROR", "Failed to init player: ${e.message}", null)
    }
  }

  // MARK: - 开始预览
  private fun startPreview(call: MethodCall, result: Result) {
    // resolution defaults to 2 when absent; the same default is used by changeQuality.
    val playerId = call.argument<String>("playerId") ?: ""
    val resolution = call.argument<Int>("resolution") ?: 2

    // Like all the helpers below, this reports NO_PLAYER when the lookup misses. The success value
    // true only means the manager call returned; it carries no outcome from the manager.
    val playerManager = playerManagers[playerId]
    if (playerManager != null) {
      playerManager.startPreview(resolution)
      result.success(true)
    } else {
      result.error("NO_PLAYER", "Player not found", null)
    }
  }

  // MARK: - 停止预览
  private fun stopPreview(call: MethodCall, result: Result) {
    val playerId = call.argument<String>("playerId") ?: ""

    val playerManager = playerManagers[playerId]
    if (playerManager != null) {
      playerManager.stopPreview()
      result.success(true)
    } else {
      result.error("NO_PLAYER", "Player not found", null)
    }
  }

  // MARK: - 暂停预览
  private fun pausePreview(call: MethodCall, result: Result) {
    val playerId = call.argument<String>("playerId") ?: ""

    val playerManager = playerManagers[playerId]
    if (playerManager != null) {
      playerManager.pausePreview()
      result.success(true)
    } else {
      result.error("NO_PLAYER", "Player not found", null)
    }
  }

  // MARK: - 恢复预览
  private fun resumePreview(call: MethodCall, result: Result) {
    val playerId = call.argument<String>("playerId") ?: ""

    val playerManager = playerManagers[playerId]
    if (playerManager != null) {
      playerManager.resumePreview()
      result.success(true)
    } else {
      result.error("NO_PLAYER", "Player not found", null)
    }
  }

  // MARK: - 切换音量
  private fun changeVolume(call: MethodCall, result: Result) {
    val playerId = call.argument<String>("playerId") ?: ""
    // A missing flag is read as false and passed on as such.
    val enabled = call.argument<Boolean>("enabled") ?: false

    val playerManager = playerManagers[playerId]
    if (playerManager != null) {
      playerManager.changeVolume(enabled)
      result.success(true)
    } else {
      result.error("NO_PLAYER", "Player not found", null)
    }
  }

  // MARK: - 切换分辨率
  private fun changeQuality(call: MethodCall, result: Result) {
    val playerId = call.argument<String>("playerId") ?: ""
    // Goes to the same manager method family as startPreview; the value is not range-checked here.
    val resolution = call.argument<Int>("resolution") ?: 2

    val playerManager = playerManagers[playerId]
    if (playerManager != null) {
      playerManager.changeQuality(resolution)
      result.success(true)
    } else {
      result.error("NO_PLAYER", "Player not found", null)
    }
  }

  // MARK: - 截图
  private fun takeSnapshot(call: MethodCall, result: Result) {
    val playerId = call.argument<String>("playerId") ?: ""
    // An empty path is passed through when filePath is absent.
    val filePath = call.argument<String>("filePath") ?: ""

    val playerManager = playerManagers[playerId]
    if (playerManager != null) {
      // The reply waits for the manager's callback, so that callback must fire exactly once, or
      // Flutter either never gets an answer or rejects a second reply.
      playerManager.takeSnapshot(filePath) { errorCode, url ->
        if (SMBCloudSDKContext.isRequestSuccess(errorCode)) {
          // On success the Dart side receives {url: <value from the callback>}.
          result.success(hashMapOf("url" to url))
        } else {
          // The message is fixed; the raw SDK errorCode travels as the error details.
          result.error("SNAPSHOT_ERROR", "Failed to take snapshot", errorCode)
        }
      }
    } else {
      result.error("NO_PLAYER", "Player not found", null)
    }
  }

  // MARK: - 开始录制
  private fun startRecord(call: MethodCall, result: Result) {
    val playerId = call.argument<String>("playerId") ?: ""
    // The path is handed to the manager unchecked; an empty path goes through as is.
    val filePath = call.argument<String>("filePath") ?: ""

    val playerManager = playerManagers[playerId]
    if (playerManager != null) {
      playerManager.startRecord(filePath)
      result.success(true)
    } else {
      result.error("NO_PLAYER", "Player not found", null)
    }
  }

  // MARK: - 停止录制
  private fun stopRecord(call: MethodCall, result: Result) {
    // stopRecord has no path argument; it acts on whatever recording this manager holds.
    val playerId = call.argument<String>("playerId") ?: ""

    val playerManager = playerManagers[playerId]
    if (playerManager != null) {
      playerManager.stopRecord()
      result.success(true)
    } else {
      result.error("NO_PLAYER", "Player not found", null)
    }
  }

  // MARK: - 释放播放器
  private fun releasePlayer(call: MethodCall, result: Result) {
    val playerId = call.argument<String>("playerId") ?: ""

    // Releases the manager and then removes it from the map. If release throws, the entry stays
    // mapped. Any TimeAxisView under the same id stays registered.
    val playerManager = playerManagers[playerId]
    if (playerManager != null) {
      playerManager.release()
      playerManagers.remove(playerId)
      result.success(true)
    } else {
      result.error("NO_PLAYER", "Player not found", null)
    }
  }

  // MARK: - 搜索回放列表
  private fun searchPlaybackList(call: MethodCall, result: Result) {
    val playerId = call.argument<String>("playerId") ?: ""
    // The date string is passed through unparsed. The reply is only true; no playback list is
    // returned on this call.
    val date = call.argument<String>("date") ?: ""

    val playerManager = playerManagers[playerId]
    if (playerManager != null) {
      playerManager.searchPlaybackList(date)
      result.success(true)
    } else {
      result.error("NO_PLAYER", "Player not found", null)
    }
  }

  // MARK: - 开始回放
  private fun startPlayback(call: MethodCall, result: Result) {
    val playerId = call.argument<String>("playerId") ?: ""
    // Read as Number, because the Flutter codec sends small Dart ints as Integer and large ones as
    // Long; millisecond timestamps need the Long path. Missing values become 0.
    val startTime = call.argument<Number>("startTime")?.toLong() ?: 0L
    val endTime = call.argument<Number>("endTime")?.toLong() ?: 0L

    val playerManager = playerManagers[playerId]
    if (playerManager != null) {
      playerManager.startPlayback(startTime, endTime)
      result.success(true)
    } else {
      result.error("NO_PLAYER", "Player not found", null)
    }
  }

  // MARK: - 跳转回放时间
  private fun seekPlayback(call: MethodCall, result: Result) {
    val playerId = call.argument<String>("playerId") ?: ""
    // Same Number-to-Long handling as startPlayback; a missing time seeks to 0.
    val timeMillis = call.argument<Number>("timeMillis")?.toLong() ?: 0L

    val playerManager = playerManagers[playerId]
    if (playerManager != null) {
      playerManager.seekPlayback(timeMillis)
      result.success(true)
    } else {
      result.error("NO_PLAYER", "Player not found", null)
    }
  }

  // MARK: - 设置播放倍速
  private fun setPlaybackSpeed(call: MethodCall, result: Result) {
    val playerId = call.argument<String>("playerId") ?: ""
    // A Dart double arrives as Double and is narrowed to Float; a missing speed gives 1.0.
    val speed = call.argument<Double>("speed")?.toFloat() ?: 1.0f

    val playerManager = playerManagers[playerId]
    if (playerManager != null) {
      playerManager.setPlaybackSpeed(speed)
      result.success(true)
    } else {
      result.error("NO_PLAYER", "Player not found", null)
    }
  }

  // MARK: - 云台控制
  private fun ptzControl(call: MethodCall, result: Result) {
    val playerId = call.argument<String>("playerId") ?: ""
    // Defaults: direction 0 and speed 7; neither is range-checked before the manager gets it.
    val direction = call.argument<Int>("direction") ?: 0
    val speed = call.argument<Int>("speed") ?: 7

    val playerManager = playerManagers[playerId]
    if (playerManager != null) {
      playerManager.ptzControl(direction, speed)
      result.success(true)
    } else {
      result.error("NO_PLAYER", "Player not found", null)
    }
  }

  // MARK: - 云台停止
  private fun ptzStop(call: MethodCall, result: Result) {
    val playerId = call.argument<String>("playerId") ?: ""

    val playerManager = playerManagers[playerId]
    if (playerManager != null) {
      playerManager.ptzStop()
      result.success(true)
    } else {
      result.error("NO_PLAYER", "Player not found", null)
    }
  }

  // MARK: - 开始对讲
  private fun startTalk(call: MethodCall, result: Result) {
    val playerId = call.argument<String>("playerId") ?: ""
    // A missing flag selects the non-full-duplex path, which the startSpeak and stopSpeak calls
    // below drive.
    val isFullDuplex = call.argument<Boolean>("isFullDuplex") ?: false

    val playerManager = playerManagers[playerId]
    if (playerManager != null) {
      playerManager.startTalk(isFullDuplex)
      result.success(true)
    } else {
      result.error("NO_PLAYER", "Player not found", null)
    }
  }

  // MARK: - 停止对讲
  private fun stopTalk(call: MethodCall, result: Result) {
    val playerId = call.argument<String>("playerId") ?: ""

    val playerManager = playerManagers[playerId]
    if (playerManager != null) {
      playerManager.stopTalk()
      result.success(true)
    } else {
      result.error("NO_PLAYER", "Player not found", null)
    }
  }

  // MARK: - 开始说话（单工模式）
  private fun startSpeak(call: MethodCall, result: Result) {
    // Takes only playerId; the single-direction talk state lives in the manager.
    val playerId = call.argument<String>("playerId") ?: ""

    val playerManager = playerManagers[playerId]
    if (playerManager != null) {
      playerManager.startSpeak()
      result.success(true)
    } else {
      result.error("NO_PLAYER", "Player not found", null)
    }
  }

  // MARK: - 停止说话（单工模式）
  private fun stopSpeak(call: MethodCall, result: Result) {
    // Counterpart of startSpeak and resolved the same way.
    val playerId = call.argument<String>("playerId") ?: ""

    val playerManager = playerManagers[playerId]
    if (playerManager != null) {
      playerManager.stopSpeak()
      result.success(true)
    } else {
      result.error("NO_PLAYER", "Player not found", null)
    }
  }

  /**
   * Clears the channel handler first, so no new calls arrive during teardown. Then it releases and
   * forgets every player, drops all view references, and cancels the shared scope along with any
   * SDK work still running in it.
   */
  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    channel.setMethodCallHandler(null)
    
    // 清理所有播放器
    playerManagers.values.forEach { it.release() }
    // Cleared after the forEach so that every stored manager gets release() before the map forgets
    // it.
    playerManagers.clear()
    
    // 清理时间轴视图字典
    timeAxisViews.clear()
    
    // 取消协程
    pluginScope.cancel()
  }
  
  // MARK: - 时间轴视图方法实现
  
  private fun updateTimeAxisPlaybackList(call: MethodCall, result: Result) {
    // Needs both a manager (for its playback events) and a view for the same id. The player is
    // checked first, so NO_PLAYER wins when both are missing.
    val playerId = call.argument<String>("playerId") ?: ""
    // A missing eventTypes list defaults to [1, 2]; the same default is used in
    // changeTimeAxisEventType.
    @Suppress("UNCHECKED_CAST")
    val eventTypes = call.argument<List<Int>>("eventTypes") ?: listOf(1, 2)
    
    val playerManager = playerManagers[playerId]
    if (playerManager == null) {
      result.error("NO_PLAYER", "Player not found", null)
      return
    }
    
    // 获取回放事件数据
    val playbackEvents = playerManager.getPlaybackEvents()
    
    // 更新时间轴视图
    val timeAxisView = timeAxisViews[playerId]
    if (timeAxisView != null) {
      // The Dart list becomes an IntArray; for example, [1, 2] becomes intArrayOf(1, 2) alongside
      // the manager's events.
      timeAxisView.updatePlaybackList(playbackEvents, eventTypes.toIntArray())
      result.success(true)
    } else {
      result.error("NO_TIME_AXIS", "Time axis view not found", null)
    }
  }
  
  private fun updateTimeAxisCurrentTime(call: MethodCall, result: Result) {
    // Only the view map is consulted here, so this works even after releasePlayer has removed the
    // manager.
    val playerId = call.argument<String>("playerId") ?: ""
    // A missing value becomes 0; the value is passed unchecked.
    val secondsInDay = call.argument<Int>("secondsInDay") ?: 0
    
    val timeAxisView = timeAxisViews[playerId]
    if (timeAxisView != null) {
      timeAxisView.updateCurrentTime(secondsInDay)
      result.success(true)
    } else {
      result.error("NO_TIME_AXIS", "Time axis view not found", null)
    }
  }
  
  private fun changeTimeAxisEventType(call: MethodCall, result: Result) {
    // Changes only the filter on the view; no playback events are fetched again.
    val playerId = call.argument<String>("playerId") ?: ""
    @Suppress("UNCHECKED_CAST")
    val eventTypes = call.argument<List<Int>>("eventTypes") ?: listOf(1, 2)
    
    val timeAxisView = timeAxisViews[playerId]
    if (timeAxisView != null) {
      // Passes the event types as an IntArray, as in updateTimeAxisPlaybackList.
      timeAxisView.changeEventType(eventTypes.toIntArray())
      result.success(true)
    } else {
      result.error("NO_TIME_AXIS", "Time axis view not found", null)
    }
  }
  
  private fun resetTimeAxisStatus(call: MethodCall, result: Result) {
    // Resets the view's own state; the PlayerManager is not involved.
    val playerId = call.argument<String>("playerId") ?: ""
    
    val timeAxisView = timeAxisViews[playerId]
    if (timeAxisView != null) {
      timeAxisView.resetStatus()
      result.success(true)
    } else {
      result.error("NO_TIME_AXIS", "Time axis view not found", null)
    }
  }
  
  /**
   * The view's getCurrentTime value is sent back as the reply.
   */
  private fun getTimeAxisCurrentTime(call: MethodCall, result: Result) {
    val playerId = call.argument<String>("playerId") ?: ""
    
    val timeAxisView = timeAxisViews[playerId]
    if (timeAxisView != null) {
      // The value is passed straight through the codec with no conversion here.
      result.success(timeAxisView.getCurrentTime())
    } else {
      result.error("NO_TIME_AXIS", "Time axis view not found", null)
    }
  }
  
  /**
   * Answers with the view's own check; no manager lookup is made.
   */
  private fun hasTimeAxisTimingEvent(call: MethodCall, result: Result) {
    val playerId = call.argument<String>("playerId") ?: ""
    
    val timeAxisView = timeAxisViews[playerId]
    if (timeAxisView != null) {
      result.success(timeAxisView.hasTimingEvent())
    } else {
      result.error("NO_TIME_AXIS", "Time axis view not found", null)
    }
  }
  
  /**
   * Same view-only lookup as hasTimeAxisTimingEvent, answering with hasMotionEvent.
   */
  private fun hasTimeAxisMotionEvent(call: MethodCall, result: Result) {
    val playerId = call.argument<String>("playerId") ?: ""
    
    val timeAxisView = timeAxisViews[playerId]
    if (timeAxisView != null) {
      result.success(timeAxisView.hasMotionEvent())
    } else {
      result.error("NO_TIME_AXIS", "Time axis view not found", null)
    }
  }
}
