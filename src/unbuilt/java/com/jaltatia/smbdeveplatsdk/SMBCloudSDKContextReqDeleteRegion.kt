/*
 * Turns the native region delete into a suspend call that waits for its error code, then passes
 * that code to the callback.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.ErrorCodeCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun reqDeleteRegion(regionId : String, callback: (Int) -> Unit) {
    val result : Int = suspendCancellableCoroutine {
        SMBCloudSDKContext.reqDeleteRegionNative(regionId, object : ErrorCodeCallback {
            override fun callback(errorCode: Int) {
                it.resume(errorCode)
            }
        })
    }
    callback(result)
}
