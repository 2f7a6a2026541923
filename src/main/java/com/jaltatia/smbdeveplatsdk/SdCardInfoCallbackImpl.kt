/*
 * Turns the SD card info callback into a coroutine resume. It hands the error code and the card
 * list back together.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.GetSdCardInfoCallback
import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKSdCardInfo
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class SdCardInfoCallbackImpl(private val continuation: CancellableContinuation<Pair<Int, ArrayList<SMBCloudSDKSdCardInfo>>>) :
    GetSdCardInfoCallback {
    override fun callback(errorCode: Int, sdCardInfoList: ArrayList<SMBCloudSDKSdCardInfo>) {
        // Packs both values into one Pair so that a single resume carries them. A continuation
        // resumes only once, so a second callback would throw.
        continuation.resume(Pair(errorCode, sdCardInfoList))
    }
}
