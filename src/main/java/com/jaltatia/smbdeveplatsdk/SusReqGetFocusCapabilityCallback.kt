/*
 * Adapts the native focus-capability callback to a coroutine, resuming the suspended caller with
 * the error code and a focus capability object.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.GetFocusCapabilityCallback
import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKFocusCapability
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class SusReqGetFocusCapabilityCallback (
    private val continuation: CancellableContinuation<Pair<Int, SMBCloudSDKFocusCapability>>
): GetFocusCapabilityCallback {
    override fun callback(
        errorCode: Int,
        focusSupported: Boolean,
        focusLimitedRange: ArrayList<Int>
    ) {
        // The two raw focus values are wrapped into one SMBCloudSDKFocusCapability before
        // resuming.
        continuation.resume(Pair(errorCode, SMBCloudSDKFocusCapability(focusSupported, focusLimitedRange)))
    }
}
