/*
 * Adapts the native motor-capability callback to a coroutine, resuming the suspended caller with
 * the error code and SMBCloudSDKMotorCapability as one Pair.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.GetMotorCapabilityCallback
import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKMotorCapability
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class SusReqGetMotorCapabilityCallback (
    private val continuation: CancellableContinuation<Pair<Int, SMBCloudSDKMotorCapability>>
): GetMotorCapabilityCallback {
    override fun callback(errorCode: Int, motorCapability: SMBCloudSDKMotorCapability) {
        // If the coroutine was already cancelled, this resume is ignored.
        continuation.resume(Pair(errorCode, motorCapability))
    }
}
