/*
 * Converts the SDK's speaker-capability callback into a coroutine result, resuming the suspended
 * caller with the error code and the speaker capability object together as one pair.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.GetSpeakerCapabilityCallback
import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKSpeakerCapability

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

class SusReqGetSpeakerCapabilityCallback(private val continuation: CancellableContinuation<Pair<Int, SMBCloudSDKSpeakerCapability>>) :
    GetSpeakerCapabilityCallback {
    override fun callback(errorCode: Int, speakerCapability: SMBCloudSDKSpeakerCapability) {
        continuation.resume(Pair(errorCode, speakerCapability))
    }
}
