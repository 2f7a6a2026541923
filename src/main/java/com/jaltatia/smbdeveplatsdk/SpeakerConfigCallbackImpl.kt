/*
 * Feeds the speaker config callback's error code and config into a suspended coroutine as one
 * Pair. The class is visible only inside its module.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.GetSpeakerConfigCallback
import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKSpeakerConfig
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class SpeakerConfigCallbackImpl(private val continuation: CancellableContinuation<Pair<Int, SMBCloudSDKSpeakerConfig>>):GetSpeakerConfigCallback {
    override fun callback(errorCode: Int, speakerConfig: SMBCloudSDKSpeakerConfig) {
        continuation.resume(Pair(errorCode,speakerConfig))
    }

}
