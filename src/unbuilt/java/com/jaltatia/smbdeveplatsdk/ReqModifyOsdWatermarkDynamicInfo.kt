/*
 * Suspends until reqModifyOsdWatermarkDynamicInfoNative, given enable, content, opacity and color,
 * reports an error code, then passes that code to callback.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.ErrorCodeCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun reqModifyOsdWatermarkDynamicInfo(
    callback: (errorCode: Int) -> Unit,
    token: String, tmpToken: String, enable: Int, content: String, opacity: Int, color: Int,
): Unit = callback(suspendCancellableCoroutine<Int> { con ->
    SMBCloudSDKContext.reqModifyOsdWatermarkDynamicInfoNative(
        token, tmpToken, enable, content, opacity, color,
        object : ErrorCodeCallback {
            override fun callback(errorCode: Int) {
                // If the coroutine was cancelled before this runs, the suspend call throws and
                // callback is skipped.
                con.resume(errorCode)
            }
        }
    )
})
