/*
 * Bridges a native error-code-and-string callback into a suspended coroutine, which receives both
 * values wrapped in one CommonCloudResponse.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.CommonCloudResponse
import com.jaltatia.smbdeveplatsdk.bean.ErrorCodeWithStringCallback
import com.jaltatia.smbdeveplatsdk.util.SMBCloudSDKLog
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class SusCloudReqSendRequestCallback (
    private val continuation: CancellableContinuation<CommonCloudResponse>
): ErrorCodeWithStringCallback {
    override fun callback(errorCode: Int, value: String) {
        // Logged first, so the text is kept even if the waiting coroutine was cancelled.
        SMBCloudSDKLog.fullD(SMBCloudSDKContext.tag, value)
        continuation.resume(CommonCloudResponse(errorCode, value))
    }
}
