/*
 * Wakes the coroutine suspended on the delete-all-region request by resuming its continuation with
 * the reported error code.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.ErrorCodeCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ReqDeleteAllRegionErrorCodeCallback(private val continuation: CancellableContinuation<Int>) : ErrorCodeCallback {
    override fun callback(errorCode: Int) {
        continuation.resume(errorCode)
    }
}
