/*
 * Adapts the native device-capability callback to a coroutine: the suspended caller receives the
 * error code and SMBCloudSDKModuleSpec as one Pair.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.GetDeviceCapabilityCallback
import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKModuleSpec
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class SusReqGetDeviceModuleSpecCallback (
    private val continuation: CancellableContinuation<Pair<Int, SMBCloudSDKModuleSpec>>
): GetDeviceCapabilityCallback {
    override fun callback(errorCode: Int, moduleSpec: SMBCloudSDKModuleSpec) {
        // The spec is passed through unchanged, whatever the error code.
        continuation.resume(Pair(errorCode, moduleSpec))
    }
}
