/*
 * Reads a device channel's on-screen display switch by suspending until the native callback
 * returns an error code and a Boolean, then passes both to the caller's callback.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.GetFontDisplayCallback

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 ***************************************************************************************************************
 * @Description:
 * 获取设备的屏显开关信息。
 *
 *
 * @Param:
 * devID - 设备的deviceID。
 * userName - 用户名
 * channelID - 通道号
 * callback - 回调方法。
 **************************************************************************************************************
 */
suspend fun suspendReqGetFontDisplay(devID: String, userName: String, channelID: Int, callback: (Int, Boolean) -> Unit) {
    val result = suspendCancellableCoroutine<Pair<Int, Boolean>> {
        SMBCloudSDKContext.reqGetFontDisplayNative(devID, userName, channelID, object : GetFontDisplayCallback{
            override fun callback(errorCode: Int, ifBlink: Boolean) {
                // Resumes the waiting coroutine with both values; this must happen only once per
                // request.
                it.resume(Pair(errorCode, ifBlink))
            }
        })
    }
    // This line is reached only after resumption; cancellation while waiting throws
    // CancellationException, so the callback is never called.
    callback(result.first, result.second)
}
