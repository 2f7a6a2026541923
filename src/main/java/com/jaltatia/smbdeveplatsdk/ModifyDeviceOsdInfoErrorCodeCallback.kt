/*
 * Adapts an error-code callback into a coroutine resume, so a suspended caller receives the
 * reported integer as its result.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.ErrorCodeCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class ModifyDeviceOsdInfoErrorCodeCallback(private val continuation: CancellableContinuation<Int>) :
    ErrorCodeCallback {
    override fun callback(errorCode: Int) {
        continuation.resume(errorCode)
    }
}
