/*
 * Suspends until the native batch delete replies, then passes its error code and its list of
 * per-device failures to the callback.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKDeviceFailInfo
import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKDeviceID
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * [批量删除设备]
 */
suspend fun reqDeleteDeviceList(
    deviceIDList: ArrayList<SMBCloudSDKDeviceID>,
    actionFrom: Int,
    callback: (Int, ArrayList<SMBCloudSDKDeviceFailInfo>) -> Unit,
) {
    val pairDeleteDevice: Pair<Int, ArrayList<SMBCloudSDKDeviceFailInfo>> = suspendCancellableCoroutine { con ->
        SMBCloudSDKContext.reqDeleteDeviceListNative(deviceIDList, actionFrom) { errorCode, list ->
            con.resume(Pair(errorCode, list))
        }
    }
    // The callback runs only after the native reply has resumed this coroutine; first is the error
    // code and second is the list of failed devices.
    with(pairDeleteDevice) {
        callback(first, second)
    }
}
