/*
 * Resumes a suspended coroutine with the error code and PTZ capability object reported by the SDK
 * callback, so the caller awaits both as one pair.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.GetPtzCapabilityCallback
import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKPtzCapability

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

class SusReqGetPtzCapabilityCallback(private val continuation: CancellableContinuation<Pair<Int, SMBCloudSDKPtzCapability>>) :
    GetPtzCapabilityCallback {
    override fun callback(errorCode: Int, ptzCapability: SMBCloudSDKPtzCapability) {
        continuation.resume(Pair(errorCode, ptzCapability))
    }
}
