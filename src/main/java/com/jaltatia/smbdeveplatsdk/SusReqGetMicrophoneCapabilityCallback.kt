/*
 * Adapts the native microphone-capability callback to a coroutine: the suspended caller resumes
 * with the error code and SMBCloudSDKMicrophoneCapability as one Pair.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.GetMicrophoneCapabilityCallback
import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKMicrophoneCapability
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class SusReqGetMicrophoneCapabilityCallback (
    private val continuation: CancellableContinuation<Pair<Int, SMBCloudSDKMicrophoneCapability>>
): GetMicrophoneCapabilityCallback {
    override fun callback(
        errorCode: Int,
        microphoneCapability: SMBCloudSDKMicrophoneCapability
    ) {
        // A second call on the same instance would resume twice, which throws.
        continuation.resume(Pair(errorCode, microphoneCapability))
    }
}
