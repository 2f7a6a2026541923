/*
 * Requests a channel's stream list from the native layer, suspends until its callback resumes the
 * coroutine, then passes the error code and list to the caller's lambda.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.GetDeviceVideoInfoCallback
import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKDeviceStreamInfo

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun requestVideoInfo(callback: (Int, ArrayList<SMBCloudSDKDeviceStreamInfo>?) -> Unit, accountId: String?, deviceId: String?, channelId: Int) {
    val result: Pair<Int, ArrayList<SMBCloudSDKDeviceStreamInfo>?> = suspendCancellableCoroutine {
        SMBCloudSDKContext.reqGetDeviceVideoInfoNative(accountId, deviceId, channelId, object : GetDeviceVideoInfoCallback {
            override fun callback(errorCode: Int, streamInfoList: ArrayList<SMBCloudSDKDeviceStreamInfo>) {
                // The list goes through unchanged, so the lambda gets the same ArrayList instance
                // the native callback supplied.
                it.resume(Pair(errorCode, streamInfoList))
            }
        })
    }
    callback(result.first, result.second)
}
