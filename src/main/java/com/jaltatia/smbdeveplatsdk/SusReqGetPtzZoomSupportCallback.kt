/*
 * Resumes a suspended coroutine with the error code and Boolean support flag delivered through a
 * PTZ support-capability callback, packed into a single pair.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.GetPtzSupportCapabilityCallback

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

class SusReqGetPtzZoomSupportCallback(private val continuation: CancellableContinuation<Pair<Int, Boolean>>) :
    GetPtzSupportCapabilityCallback {
    override fun callback(errorCode: Int, supportValue: Boolean) {
        continuation.resume(Pair(errorCode, supportValue))
    }
}
