package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.ErrorCodeCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * NVR unbind add channel.
 * @param appServerHost cloud server
 * @param macAddress The mac address of device. Used to identify device.
 * @param channelID The id of this channel.
 * @param callback Receives the error code.
 */
internal suspend fun SMBCloudSDKContext.reqUnbindNvrChannel(appServerHost: String, macAddress: String, channelID: Int, callback: (Int) -> Unit) {
    // Suspends until the native callback. Cancellation while waiting throws CancellationException
    // and skips callback.
    val errorCode = suspendCancellableCoroutine<Int> { continuation ->
        reqUnbindNvrChannelNative(
            appServerHost, macAddress, channelID, object: ErrorCodeCallback {
                override fun callback(errorCode: Int) {
                    // Must happen once only; a second resume throws IllegalStateException.
                    continuation.resume(errorCode)
                }
            }
        )
    }
    // Receives the native error code unchanged.
    callback(errorCode)
}
