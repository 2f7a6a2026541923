/*
 * Turns the callback-based SD card format request into a suspending call. reqFormatSdCardNative is
 * given a ReqFormatSdCardErrorCodeCallback, and the coroutine stays suspended until that callback
 * reports an error code.
 */
package com.jaltatia.smbdeveplatsdk

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun CoroutineScope.reqFormatSdCard(
    deviceId: String,
    sdCardPath: String,
    sdCardPartSequence: Int,
    fileSystem: Int,
    callback: (errorCode: Int) -> Unit
) {
    // If the waiting coroutine is cancelled, this throws CancellationException and the callback
    // lambda is never run.
    val errorCode =
        suspendCancellableCoroutine<Int> { cancellableContinuation: CancellableContinuation<Int> ->
            SMBCloudSDKContext.reqFormatSdCardNative(
                deviceId,
                sdCardPath,
                sdCardPartSequence,
                fileSystem,
                ReqFormatSdCardErrorCodeCallback(cancellableContinuation)
            )
        }
    callback(errorCode)
}
