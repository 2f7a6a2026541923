/*
 * Turns the SDK's scale-capability callback into a coroutine result, so the suspended caller
 * receives the error code and the list of playback scale capabilities as a pair.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.GetScaleCapabilityCallback
import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKPlaybackScaleCapability

import java.util.ArrayList

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

class SusReqGetScaleCapabilityCallback(private val continuation: CancellableContinuation<Pair<Int, ArrayList<SMBCloudSDKPlaybackScaleCapability>>>) :
    GetScaleCapabilityCallback {
    override fun callback(
        errorCode: Int,
        scaleCapabilityList: ArrayList<SMBCloudSDKPlaybackScaleCapability>
    ) {
        // The callback must fire only once, because resuming an already resumed continuation
        // throws IllegalStateException.
        continuation.resume(Pair(errorCode, scaleCapabilityList))
    }
}
