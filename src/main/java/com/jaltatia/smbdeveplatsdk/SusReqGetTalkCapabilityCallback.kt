/*
 * Converts the SDK's talk-capability callback, which reports four separate values, into a single
 * coroutine result for the suspended caller.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.GetTalkCapabilityCallback
import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKMicrophoneCapability
import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKSpeakerCapability
import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKTalkCapability

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

class SusReqGetTalkCapabilityCallback(private val continuation: CancellableContinuation<Pair<Int, SMBCloudSDKTalkCapability>>) :
    GetTalkCapabilityCallback {
    override fun callback(
        errorCode: Int,
        talkSupport: Boolean,
        microphoneCapability: SMBCloudSDKMicrophoneCapability,
        speakerCapability: SMBCloudSDKSpeakerCapability
    ) {
        // A Pair holds only two values, so the support flag and the microphone and speaker
        // capabilities are folded into one SMBCloudSDKTalkCapability beside the error code.
        continuation.resume(
            Pair(
                errorCode,
                SMBCloudSDKTalkCapability(talkSupport, microphoneCapability, speakerCapability)
            )
        )
    }
}
