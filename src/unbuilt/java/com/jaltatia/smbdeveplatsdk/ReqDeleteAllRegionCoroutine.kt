/*
 * Suspends until the native delete-all-region request reports its error code, then hands that code
 * to the lambda.
 */
package com.jaltatia.smbdeveplatsdk

import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun reqDeleteAllRegionCoroutine(callback: (Int) -> Unit) {
    val errorCode = suspendCancellableCoroutine<Int> {
        SMBCloudSDKContext.reqDeleteAllRegionNative(ReqDeleteAllRegionErrorCodeCallback(it))
    }
    callback(errorCode)
}
