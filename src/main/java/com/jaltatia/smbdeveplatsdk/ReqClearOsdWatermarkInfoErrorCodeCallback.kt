/*
 * Delivers the error code from the clear-watermark request to the coroutine waiting on this
 * continuation, ending its suspension.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.ErrorCodeCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ReqClearOsdWatermarkInfoErrorCodeCallback(private val continuation: CancellableContinuation<Int>) : ErrorCodeCallback {
    override fun callback(errorCode: Int) {
        continuation.resume(errorCode)
    }
}
