/*
 * Bridges an ErrorCodeCallback into a suspended coroutine by resuming it with the error code that
 * is reported.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.ErrorCodeCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class MicrophoneConfigErrorCodeCallback(private val continuation: CancellableContinuation<Int>) : ErrorCodeCallback {
    override fun callback(errorCode: Int) {
        continuation.resume(errorCode)
    }
}
