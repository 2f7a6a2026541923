/*
 * Applies a named preset operation to one device channel via the native layer; the caller suspends
 * until the error-code callback resumes it, and completion then receives that code.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.ErrorCodeCallback
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

internal suspend fun reqOperatePreset(
    account: String,
    deviceID: String,
    channelID: Int,
    presetName: String,
    change: Boolean,
    operation: String,
    completion: (errorCode: Int) -> Unit
) {
    val errorCode = suspendCancellableCoroutine<Int> { continuation ->
        SMBCloudSDKContext.reqOperatePresetNative(
            account,
            deviceID,
            channelID,
            presetName,
            change,
            operation,
            object : ErrorCodeCallback {
                override fun callback(errorCode: Int) {
                    continuation.resume(errorCode)
                }
            }
        )
    }

    // Runs on the resumed coroutine, not inside the native callback, and is skipped if the
    // coroutine was cancelled while waiting.
    completion(errorCode)
}
