/*
 * Moves a list of devices to a region through the native layer and suspends until one callback
 * reports the outcome, then forwards the error code and per-device failure list to completion.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.DeviceInfoCallback
import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKDeviceFailInfo
import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKDeviceID
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

internal suspend fun reqMoveDeviceListToRegion(
        account: String,
        deviceInfoList: ArrayList<SMBCloudSDKDeviceID>,
        completion: (errorCode: Int, deleteFailInfoList: ArrayList<SMBCloudSDKDeviceFailInfo>) -> Unit
) {
    // Both callback values travel through the continuation as one Pair and are destructured back
    // into separate values here.
    val (errorCode, deleteFailInfoList) = suspendCancellableCoroutine<Pair<Int, ArrayList<SMBCloudSDKDeviceFailInfo>>> { continuation ->
        SMBCloudSDKContext.reqMoveDeviceListToRegionNative(account, deviceInfoList, object : DeviceInfoCallback {
            override fun callback(errorCode: Int, deleteFailInfoList: ArrayList<SMBCloudSDKDeviceFailInfo>) {
                continuation.resume(Pair(errorCode, deleteFailInfoList))
            }
        })
    }
    completion(errorCode, deleteFailInfoList)
}
