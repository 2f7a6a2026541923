/*
 * Requests the IPC devices under an NVR that have not yet been added, suspending until the native
 * callback returns an error code, a last-page flag and a device list, then forwarding all three to
 * the caller.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.GetNVRNotAddedIpcInfoCallback
import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKNotAddedIpcInfo

import java.util.ArrayList

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 ***************************************************************************************************************
 * @Description:
 * 获取加过NVR下未添加的IPC类型设备的信息。
 *
 *
 * @Param:
 * devID - 设备的deviceID。
 * userName - 用户名
 * callback - 回调方法。
 **************************************************************************************************************
 */
suspend fun suspendReqGetNotAddedIpcInfoByNvr(devID: String, userName: String, callback: (Int, Boolean, ArrayList<SMBCloudSDKNotAddedIpcInfo>) -> Unit) {
    // Triple carries the three callback values as one resume result.
    val result = suspendCancellableCoroutine<Triple<Int, Boolean, ArrayList<SMBCloudSDKNotAddedIpcInfo>>> {
        SMBCloudSDKContext.reqGetNotAddedIpcInfoByNvrNative(devID, userName, object : GetNVRNotAddedIpcInfoCallback{
            override fun callback(
                errorCode: Int,
                lastPage: Boolean,
                deviceInfo: ArrayList<SMBCloudSDKNotAddedIpcInfo>
            ) {
                // The lastPage flag is passed through unchanged; each call makes one native
                // request and returns one answer.
                it.resume(Triple(errorCode, lastPage, deviceInfo))
            }
        })
    }
    // This runs only after resumption, so cancellation while waiting throws CancellationException
    // before it.
    callback(result.first, result.second, result.third)
}
