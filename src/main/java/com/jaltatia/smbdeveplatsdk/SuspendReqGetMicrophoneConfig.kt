/*
 * Wraps the callback-based native microphone-config request for one device channel in a suspending
 * call: it waits for the native answer, then passes its error code and config to the caller's
 * callback.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.GetMicrophoneConfigCallback
import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKMicrophoneConfig

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 ***************************************************************************************************************
 * @Description:
 * 获取设备的麦克风配置。
 *
 *
 * @Param:
 * devID - 设备的deviceID。
 * mac - 设备的MAC地址
 * channelID - 通道号
 * callback - 回调方法。
 **************************************************************************************************************
 */
suspend fun suspendReqGetMicrophoneConfig(devID: String, mac: String, channelID: Int, callback: (Int, SMBCloudSDKMicrophoneConfig) -> Unit) {
    val result = suspendCancellableCoroutine<Pair<Int, SMBCloudSDKMicrophoneConfig>> {
        SMBCloudSDKContext.reqGetMicrophoneConfigNative(devID, mac, channelID, object : GetMicrophoneConfigCallback{
            override fun callback(errorCode: Int, microphoneConfig: SMBCloudSDKMicrophoneConfig) {
                // Both values are packed into one Pair so the coroutine resumes with a single
                // result; the native side must answer only once, because a second resume throws
                // IllegalStateException.
                it.resume(Pair(errorCode, microphoneConfig))
            }
        })
    }
    // This line runs only after the coroutine resumes; if the coroutine is cancelled while
    // waiting, CancellationException is thrown and this callback never runs.
    callback(result.first, result.second)
}
