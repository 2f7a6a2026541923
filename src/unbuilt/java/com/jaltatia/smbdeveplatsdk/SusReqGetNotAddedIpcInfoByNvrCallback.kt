/*
 * Adapts the native NVR not-added IPC info callback to a coroutine, which resumes with the error
 * code, finished flag and device list as one Triple.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.GetNVRNotAddedIpcInfoCallback
import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKNotAddedIpcInfo
import java.util.ArrayList
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class SusReqGetNotAddedIpcInfoByNvrCallback (
    private val continuation: CancellableContinuation<Triple<Int, Boolean, ArrayList<SMBCloudSDKNotAddedIpcInfo>>>
): GetNVRNotAddedIpcInfoCallback {
    override fun callback(
        errorCode: Int,
        finished: Boolean,
        deviceInfo: ArrayList<SMBCloudSDKNotAddedIpcInfo>
    ) {
        // The continuation resumes once; a repeat call throws.
        continuation.resume(Triple(errorCode, finished, deviceInfo))
    }
}
