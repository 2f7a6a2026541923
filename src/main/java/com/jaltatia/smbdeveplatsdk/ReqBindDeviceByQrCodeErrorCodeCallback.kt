/*
 * Hands the integer error code reported through ErrorCodeCallback back to the coroutine suspended
 * on the given continuation.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.ErrorCodeCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ReqBindDeviceByQrCodeErrorCodeCallback(private val continuation: CancellableContinuation<Int>) : ErrorCodeCallback {
    override fun callback(errorCode: Int) {
        continuation.resume(errorCode)
    }
}
