/*
 * Turns loop recording on or off for one device channel through the native layer, suspending until
 * the error-code callback fires, then passing that code to completion.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.ErrorCodeCallback
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

internal suspend fun reqModifyRecordLoopInfo(
    account: String,
    deviceID: String,
    channelID: Int,
    enable: Boolean,
    completion: (errorCode: Int) -> Unit
) {
    val errorCode = suspendCancellableCoroutine<Int> { continuation ->
        SMBCloudSDKContext.reqModifyRecordLoopInfoNative(account, deviceID, channelID, enable, object : ErrorCodeCallback {
            override fun callback(errorCode: Int) {
                // Only the first resume takes effect; a second callback on this continuation would
                // throw.
                continuation.resume(errorCode)
            }
        })
    }
    completion(errorCode)
}
