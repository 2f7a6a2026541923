/*
 * Fetches a channel's OSD settings from the native layer as a suspending call and reports them,
 * with the error code, through the caller's lambda.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.GetDeviceOsdInfoCallback
import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKOSDFontInfo
import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKOSDLabelInfo
import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKOsdInfo
import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKOsdTimeInfo

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun requestOsdInfo(callback: (Int, SMBCloudSDKOsdInfo) -> Unit, accountId: String?, deviceId: String?, channelId: Int) {
    val result: Pair<Int, SMBCloudSDKOsdInfo> = suspendCancellableCoroutine {
        SMBCloudSDKContext.reqGetDeviceOsdInfoNative(accountId, deviceId, channelId, object : GetDeviceOsdInfoCallback {
            override fun callback(errorCode: Int, data: SMBCloudSDKOsdTimeInfo, week: SMBCloudSDKOsdTimeInfo, font: SMBCloudSDKOSDFontInfo, labelInfoList: ArrayList<SMBCloudSDKOSDLabelInfo>) {
                // The native callback delivers the data, week, font and label-list parts
                // separately, and they are packed into one SMBCloudSDKOsdInfo so the continuation
                // carries a single pair.
                it.resume(Pair(errorCode, SMBCloudSDKOsdInfo(data, week, font, labelInfoList)))
            }
        })
    }
    callback(result.first, result.second)
}
