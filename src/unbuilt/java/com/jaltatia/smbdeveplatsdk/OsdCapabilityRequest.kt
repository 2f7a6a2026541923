/*
 * Suspends the coroutine while the native layer fetches a channel's OSD capability, then passes
 * the error code and capability to the caller's lambda.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.GetOsdCapabilityCallback
import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKOsdCapability

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun requestOsdCapability(callback: (Int, SMBCloudSDKOsdCapability?) -> Unit, accountId: String?, deviceId: String?, channelId: Int) {
    val result: Pair<Int, SMBCloudSDKOsdCapability?> = suspendCancellableCoroutine {
        SMBCloudSDKContext.reqGetDeviceOsdCapabilityNative(accountId, deviceId, channelId, object : GetOsdCapabilityCallback {
            override fun callback(errorCode: Int, capability: SMBCloudSDKOsdCapability) {
                // The anonymous callback captures the continuation it, so it must fire exactly
                // once to resume this request.
                it.resume(Pair(errorCode, capability))
            }
        })
    }
    callback(result.first, result.second)
}
