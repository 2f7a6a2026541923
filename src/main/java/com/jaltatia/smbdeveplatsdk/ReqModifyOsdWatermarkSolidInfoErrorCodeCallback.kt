/*
 * Adapts an ErrorCodeCallback so that the reported error code resumes a suspended coroutine.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.ErrorCodeCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class ReqModifyOsdWatermarkSolidInfoErrorCodeCallback(
    private val cancellableContinuation: CancellableContinuation<Int>
) : ErrorCodeCallback {
    override fun callback(errorCode: Int) {
        // A continuation resumes only once, so a second report would throw.
        cancellableContinuation.resume(errorCode)
    }
}
