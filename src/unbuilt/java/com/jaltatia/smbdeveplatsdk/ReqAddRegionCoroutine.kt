/*
 * Suspends until the native add-region request reports back through ReqAddRegionCallback, then
 * passes the result to the plain callback.
 */
package com.jaltatia.smbdeveplatsdk

import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun reqAddRegionCoroutine(callback: (Int, String, Int, Int) -> Unit, savedFirstString: String, savedSecondString: String, savedInt: Int) {
    val callbackInfo = suspendCancellableCoroutine<Triple<Int, String, Pair<Int, Int>>> {
        SMBCloudSDKContext.reqAddRegionNative(savedFirstString, savedSecondString, savedInt, ReqAddRegionCallback(it))
    }
    // The nested value flattens in order: error code, string, then the pair's two ints.
    callback(callbackInfo.first, callbackInfo.second, callbackInfo.third.first, callbackInfo.third.second)
}
