/*
 * Bridges ErrorCodeCallback into a coroutine: the reported error code resumes the waiting
 * continuation, which hands that Int to reqFormatSdCard.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.ErrorCodeCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ReqFormatSdCardErrorCodeCallback(private val continuation: CancellableContinuation<Int>) :
    ErrorCodeCallback {
    override fun callback(errorCode: Int) {
        continuation.resume(errorCode)
    }
}
