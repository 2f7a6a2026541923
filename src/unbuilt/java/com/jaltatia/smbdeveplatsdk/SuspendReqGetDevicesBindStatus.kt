/*
 * Fetches the bind status of several devices in one native request: the coroutine suspends until
 * the native callback delivers an error code and a status list, and then forwards both to the
 * caller.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.GetDevicesBindStatusCallback
import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKDeviceBindStatusInfo

import java.util.ArrayList

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 ***************************************************************************************************************
 * @Description:
 * 批量获取设备的绑定状态信息
 *
 *
 * @Param:
 * ids - 要查询的设备的ID列表。
 * callback - 回调方法。
 **************************************************************************************************************
 */
suspend fun suspendReqGetDevicesBindStatus(ids: ArrayList<String>, callback: (Int, ArrayList<SMBCloudSDKDeviceBindStatusInfo>) -> Unit) {
    // The Pair type keeps the error code and the list together, so the code after suspension sees
    // both values from the same answer.
    val result = suspendCancellableCoroutine<Pair<Int, ArrayList<SMBCloudSDKDeviceBindStatusInfo>>> {
        SMBCloudSDKContext.reqGetDevicesBindStatusNative(ids, object : GetDevicesBindStatusCallback{
            override fun callback(errorCode: Int, statusListInfo: ArrayList<SMBCloudSDKDeviceBindStatusInfo>) {
                // The native layer must call this only once; a second resume throws
                // IllegalStateException.
                it.resume(Pair(errorCode, statusListInfo))
            }
        })
    }
    // This is skipped if the coroutine is cancelled before the answer arrives.
    callback(result.first, result.second)
}
