/*
 * Adapts the native fish-eye capability callback to a coroutine, so a suspended caller receives
 * the error code and SMBCloudSDKFishEyeCapability together as one Pair.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.GetFishEyeCapabilityCallback
import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKFishEyeCapability
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class SusReqGetFishEyeCapabilityCallback (
    private val continuation: CancellableContinuation<Pair<Int, SMBCloudSDKFishEyeCapability>>
): GetFishEyeCapabilityCallback {
    /**
     * Must run at most once per instance, since resuming twice throws.
     */
    override fun callback(errorCode: Int, fishEyeCapability: SMBCloudSDKFishEyeCapability) {
        continuation.resume(Pair(errorCode, fishEyeCapability))
    }
}
