/*
 * Wraps the callback-based reqModifyDeviceOsdInfoNative in a suspending call: the caller waits
 * until the native side reports an error code, then that code goes to callback.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.ErrorCodeCallback
import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKOSDFontInfo
import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKOSDLabelInfo
import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKOsdTimeInfo
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun reqModifyDeviceOsdInfo(
    callback: (errorCode: Int) -> Unit,
    token: String, tmpToken: String, channelIndex: Int, timeInfo: SMBCloudSDKOsdTimeInfo,
    aiFlowStaticsInfo: SMBCloudSDKOsdTimeInfo, areaVisitorInfo: SMBCloudSDKOSDFontInfo,
    labelInfo: ArrayList<SMBCloudSDKOSDLabelInfo>,
): Unit = callback(suspendCancellableCoroutine<Int> { con ->
    SMBCloudSDKContext.reqModifyDeviceOsdInfoNative(
        token, tmpToken, channelIndex, timeInfo, aiFlowStaticsInfo, areaVisitorInfo, labelInfo,
        object : ErrorCodeCallback {
            override fun callback(errorCode: Int) {
                // Resuming makes suspendCancellableCoroutine return this code. If the coroutine
                // was cancelled first, it throws instead and callback never runs.
                con.resume(errorCode)
            }
        }
    )
})
