/*
 * Suspends the caller while reqModifyOsdWatermarkBasicInfoNative applies enable, position, style,
 * content and waterMode, then passes the error code it reports to callback.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.ErrorCodeCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun reqModifyOsdWatermarkBasicInfo(
    callback: (errorCode: Int) -> Unit,
    token: String, tmpToken: String, enable: Int, position: Int, style: Int, content: String, waterMode: Int,
): Unit = callback(suspendCancellableCoroutine<Int> { con ->
    SMBCloudSDKContext.reqModifyOsdWatermarkBasicInfoNative(
        token, tmpToken, enable, position, style, content, waterMode,
        object: ErrorCodeCallback {
            // Any reported value, success or failure, goes to callback unchecked.
            override fun callback(errorCode: Int) {
                con.resume(errorCode)
            }
        }
    )
})
