/*
 * Turns the callback-based preset execution request into a suspending call. The coroutine waits
 * until ReqExecutePresetErrorCodeCallback resumes it with the error code, which is then handed to
 * callback.
 */
package com.jaltatia.smbdeveplatsdk

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun CoroutineScope.reqExecutePreset(
    deviceId: String,
    presetName: String,
    presetId: String,
    presetIndex: Int,
    callback: (errorCode: Int) -> Unit
) {
    val result = suspendCancellableCoroutine<Int> { cancellableContinuation ->
        SMBCloudSDKContext.reqExecutePresetNative(
            deviceId,
            presetName,
            presetIndex,
            presetId,
            ReqExecutePresetErrorCodeCallback(cancellableContinuation)
        )
    }
    // This does not run if the coroutine is cancelled while waiting.
    callback(result)
}
