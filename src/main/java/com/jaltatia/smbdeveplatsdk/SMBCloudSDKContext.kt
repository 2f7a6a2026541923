package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.DeviceBeanFromOnvif
import com.jaltatia.smbdeveplatsdk.bean.ErrorCodeCallback
import com.jaltatia.smbdeveplatsdk.bean.SmartConfigCallback
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

object SMBCloudSDKContext {
    /**
     * 设置设备麦克风配置.
     * callback[void callback(int errCode)]
     */
    external fun reqSetMicrophoneConfigNative(
        sdcardNumber: String,
        deviceTypeName: String,
        channelNo: Int,
        drop: Boolean,
        mimetype: Int,
        digitalBoost: Boolean,
        chipBypass: Boolean,
        callback: ErrorCodeCallback
    )

    /**
     * 设置设备麦克风配置.
     * callback[void callback(int errCode)]
     */
    suspend fun reqSetMicrophoneConfig(
        sdcardNumber: String,
        deviceTypeName: String,
        channelNo: Int,
        drop: Boolean,
        mimetype: Int,
        digitalBoost: Boolean,
        chipBypass: Boolean,
        callback: (Int) -> Unit
    ) {
        // The caller's callback runs only after the native layer reports back, on this coroutine's
        // dispatcher rather than the native callback's thread. If the coroutine is cancelled
        // first, this suspension throws CancellationException and the callback is never invoked.
        callback.invoke(suspendCancellableCoroutine { continuation ->
            reqSetMicrophoneConfigNative(
                sdcardNumber, deviceTypeName, channelNo, drop, mimetype, digitalBoost, chipBypass,
                object : ErrorCodeCallback {
                    override fun callback(errCode: Int) {
                        // A continuation resumes only once, so a second native callback for the
                        // same request throws IllegalStateException. A resume after cancellation
                        // is ignored.
                        continuation.resume(errCode)
                    }
                }
            )
        })
    }

    /**
     * 设置设备喇叭配置.
     * callback[void callback(int errCode)]
     */
    external fun reqSetSpeakerConfigNative(
        sdcardNumber: String,
        deviceTypeName: String,
        channelNo: Int,
        victoryLoudspeaker: Boolean,
        volume: Int,
        alarmClockConfig: String,
        callback: ErrorCodeCallback
    )

    /**
     * 设置设备喇叭配置.
     * callback[void callback(int errCode)]
     */
    suspend fun reqSetSpeakerConfig(
        sdcardNumber: String,
        deviceTypeName: String,
        channelNo: Int,
        victoryLoudspeaker: Boolean,
        volume: Int,
        alarmClockConfig: String,
        callback: (Int) -> Unit
    ) {
        // Same suspend-then-callback pattern as the microphone request. The callback gets the
        // native error code unchanged.
        callback.invoke(suspendCancellableCoroutine { continuation ->
            reqSetSpeakerConfigNative(
                sdcardNumber, deviceTypeName, channelNo, victoryLoudspeaker, volume, alarmClockConfig,
                object : ErrorCodeCallback {
                    override fun callback(errCode: Int) {
                        continuation.resume(errCode)
                    }
                }
            )
        })
    }

    /**
     * 设置设备开关配置.
     * callback[void callback(int errCode)]
     */
    external fun reqSetSwitchTypeNative(
        sdcardNumber: String,
        deviceTypeName: String,
        channelNo: Int,
        switchType: Int,
        closeSwitch: Int,
        callback: ErrorCodeCallback
    )

    /**
     * 设置设备开关配置.
     * callback[void callback(int errCode)]
     */
    suspend fun reqSetSwitchType(
        sdcardNumber: String,
        deviceTypeName: String,
        channelNo: Int,
        switchType: Int,
        closeSwitch: Int,
        callback: (Int) -> Unit
    ) {
        // Same suspend-then-callback pattern as the microphone request. The callback gets the
        // native error code unchanged.
        callback.invoke(suspendCancellableCoroutine { continuation ->
            reqSetSwitchTypeNative(
                sdcardNumber, deviceTypeName, channelNo, switchType, closeSwitch,
                object : ErrorCodeCallback {
                    override fun callback(errCode: Int) {
                        continuation.resume(errCode)
                    }
                }
            )
        })
    }

    /**
     * 智能配网设备.
     * callback[void callback(int errCode, DeviceBeanFromOnvif dev)]
     */
    external fun requestSmartConfigDeviceNative(
        ssid: String,
        sdcardNumber: String,
        pwd: String,
        wifiSecurityType: Int,
        timeZoneID: String,
        callback: SmartConfigCallback
    )

    /**
     * 智能配网设备.
     * callback[void callback(int errCode, DeviceBeanFromOnvif dev)]
     */
    suspend fun reqSmartConfig(
        ssid: String,
        sdcardNumber: String,
        pwd: String,
        wifiSecurityType: Int,
        timeZoneID: String,
        callback: (Int, DeviceBeanFromOnvif) -> Unit
    ) {
        // Both native results are carried in one Pair because a continuation resumes with a single
        // value. They are unpacked before the caller's callback runs.
        val (errCode, dev) = suspendCancellableCoroutine<Pair<Int, DeviceBeanFromOnvif>> { continuation ->
            requestSmartConfigDeviceNative(
                ssid,
                sdcardNumber,
                pwd,
                wifiSecurityType,
                timeZoneID,
                object : SmartConfigCallback {
                    override fun callback(errCode: Int, dev: DeviceBeanFromOnvif) {
                        // The device object is passed through as delivered, together with the
                        // error code, so callers decide from errCode whether dev is usable.
                        continuation.resume(errCode to dev)
                    }
                }
            )
        }
        // This runs on the resumed coroutine, not inside the native callback.
        callback.invoke(errCode, dev)
    }

    /**
     * 设置设备区域编码.
     * callback[void callback(int errCode)]
     */
    external fun reqSwitchRegionOrderNative(
        sdcardNumber: String,
        regionCode: String,
        callback: ErrorCodeCallback
    )

    /**
     * 设置设备区域编码.
     * callback[void callback(int errCode)]
     */
    suspend fun reqSwitchRegionOrder(
        sdcardNumber: String,
        regionCode: String,
        callback: (Int) -> Unit
    ) {
        // Same suspend-then-callback pattern as the microphone request. The callback gets the
        // native error code unchanged.
        callback.invoke(suspendCancellableCoroutine { continuation ->
            reqSwitchRegionOrderNative(
                sdcardNumber, regionCode,
                object : ErrorCodeCallback {
                    override fun callback(errCode: Int) {
                        continuation.resume(errCode)
                    }
                }
            )
        })
    }
}
