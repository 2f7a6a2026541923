/*
 * Turns the native device-details request into a suspending call that waits for the native
 * callback, then hands its error code and device to the caller's lambda.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.GetDeviceDetailsCallback
import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKDeviceBean
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun reqGetDeviceDetailsBody(
    callback: (Int, SMBCloudSDKDeviceBean) -> Unit,
    qrCode: String,
    mac: String,
    channelId: Int,
) {
    val res = suspendCancellableCoroutine<Pair<Int, SMBCloudSDKDeviceBean>> { continuation ->
        SMBCloudSDKContext.reqGetDeviceDetailsNative(
            qrCode,
            mac,
            channelId,
            "",
            object : GetDeviceDetailsCallback {
                override fun callback(errorCode: Int, device: SMBCloudSDKDeviceBean) {
                    continuation.resume(Pair(errorCode, device))
                }
            }
        )
    }
    // This runs only after resumption; if the coroutine is cancelled while waiting, a
    // CancellationException is thrown instead and the lambda is never called.
    callback.invoke(res.first, res.second)
}
