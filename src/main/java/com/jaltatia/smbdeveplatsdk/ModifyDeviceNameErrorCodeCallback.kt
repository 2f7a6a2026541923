/*
 * Bridges a native error-code callback to a suspended coroutine. It resumes the coroutine with the
 * code the native side reports.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.ErrorCodeCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class ModifyDeviceNameErrorCodeCallback(private val continuation: CancellableContinuation<Int>) :
    ErrorCodeCallback {
    override fun callback(errorCode: Int) {
        continuation.resume(errorCode)
    }
}
