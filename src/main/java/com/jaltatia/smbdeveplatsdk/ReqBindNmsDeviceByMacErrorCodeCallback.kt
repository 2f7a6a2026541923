/*
 * Resumes the suspended bind-by-MAC coroutine with the integer error code that arrives through
 * ErrorCodeCallback.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.ErrorCodeCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ReqBindNmsDeviceByMacErrorCodeCallback(private val continuation: CancellableContinuation<Int>) : ErrorCodeCallback {
    override fun callback(errorCode: Int) {
        continuation.resume(errorCode)
    }
}
