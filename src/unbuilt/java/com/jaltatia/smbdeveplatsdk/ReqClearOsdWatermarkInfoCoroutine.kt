/*
 * Suspends on the native clear-watermark request with two strings and two ints, then forwards the
 * reported error code.
 */
package com.jaltatia.smbdeveplatsdk

import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun reqClearOsdWatermarkInfoCoroutine(callback: (Int) -> Unit, savedFirstString: String, savedSecondString: String, savedFirstInt: Int, savedSecondInt: Int) {
    val errorCode = suspendCancellableCoroutine<Int> {
        SMBCloudSDKContext.reqClearOsdWatermarkInfoNative(savedFirstString, savedSecondString, savedFirstInt, savedSecondInt, ReqClearOsdWatermarkInfoErrorCodeCallback(it))
    }
    // Runs only after resumption; if the coroutine is cancelled first, the lambda is skipped.
    callback(errorCode)
}
