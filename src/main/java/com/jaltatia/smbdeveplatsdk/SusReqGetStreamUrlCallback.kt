/*
 * Resumes a suspended coroutine with the error code and string value from an SDK callback, letting
 * the caller await both as a pair.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.ErrorCodeWithStringCallback

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

class SusReqGetStreamUrlCallback(private val continuation: CancellableContinuation<Pair<Int, String>>) :
    ErrorCodeWithStringCallback {
    override fun callback(errorCode: Int, value: String) {
        continuation.resume(Pair(errorCode, value))
    }
}
