/*
 * Resumes the waiting coroutine with both values that DeviceInfoCallback reports: the error code
 * and the list of devices that failed deletion.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.DeviceInfoCallback
import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKDeviceFailInfo
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class ReqDeleteDeviceListDeviceInfoCallback(private val continuation: CancellableContinuation<Pair<Int, ArrayList<SMBCloudSDKDeviceFailInfo>>>) : DeviceInfoCallback {
    override fun callback(errorCode: Int, deleteFailInfoList: ArrayList<SMBCloudSDKDeviceFailInfo>) {
        // Pair lets a single-value continuation carry both results, with the error code first and
        // the list second.
        continuation.resume(Pair(errorCode, deleteFailInfoList))
    }
}
