/*
 * Sends an OSD watermark change for one device channel to the native layer and suspends until its
 * error-code callback arrives, then passes that code to completion.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.ErrorCodeCallback
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

internal suspend fun reqModifyOsdWatermarkSolidInfo(
    account: String,
    deviceID: String,
    channelID: String,
    enabled: Int,
    textEnabled: Int,
    imgEnabled: Int,
    posType: Int,
    previewOffset: Int,
    completion: (errorCode: Int) -> Unit
) {
    // If the caller's coroutine is cancelled first, this throws CancellationException and
    // completion never runs.
    val errorCode = suspendCancellableCoroutine<Int> { continuation ->
        SMBCloudSDKContext.reqModifyOsdWatermarkSolidInfoNative(account, deviceID, enabled, imgEnabled, channelID, textEnabled, posType, previewOffset, object : ErrorCodeCallback {
            override fun callback(errorCode: Int) {
                continuation.resume(errorCode)
            }
        })
    }
    completion(errorCode)
}
