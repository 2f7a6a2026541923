/*
 * Suspends until reqModifyFontDisplayNative reports an error code, then hands that code to
 * callback. size and display pass through unchanged.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.ErrorCodeCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun reqModifyFontDisplay(
    callback: (errorCode: Int) -> Unit,
    token: String, tmpToken: String, size: Int, display: Boolean,
): Unit = callback(suspendCancellableCoroutine<Int> { con ->
    SMBCloudSDKContext.reqModifyFontDisplayNative(
        token, tmpToken, size, display, object : ErrorCodeCallback {
            // callback then runs in the resumed coroutine, not inside this method.
            override fun callback(errorCode: Int) {
                con.resume(errorCode)
            }
        }
    )
})
