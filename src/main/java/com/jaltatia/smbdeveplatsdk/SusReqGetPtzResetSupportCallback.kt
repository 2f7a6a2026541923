/*
 * Bridges the SDK's PTZ support-capability callback into a suspended coroutine, resuming the
 * waiting continuation with the error code and support flag as one pair.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.GetPtzSupportCapabilityCallback

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

class SusReqGetPtzResetSupportCallback(private val continuation: CancellableContinuation<Pair<Int, Boolean>>) :
    GetPtzSupportCapabilityCallback {
    override fun callback(errorCode: Int, supportValue: Boolean) {
        continuation.resume(Pair(errorCode, supportValue))
    }
}
