/*
 * Turns the callback-based region edit request into a suspending call. The coroutine waits until
 * ReqEditRegionErrorCodeCallback resumes it, then passes the error code to callback.
 */
package com.jaltatia.smbdeveplatsdk

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun CoroutineScope.reqEditRegion(
    regionId: String,
    regionName: String,
    callback: (errorCode: Int) -> Unit
) {
    val result: Int = suspendCancellableCoroutine { cancellableContinuation: CancellableContinuation<Int> ->
        SMBCloudSDKContext.reqEditRegionNative(
            regionId,
            regionName,
            ReqEditRegionErrorCodeCallback(cancellableContinuation)
        )
    }
    // This does not run if the coroutine is cancelled while waiting, because the suspension point
    // then throws CancellationException.
    callback(result)
}
