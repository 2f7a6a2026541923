/*
 * Turns the callback-based native request that reboots a list of devices into one suspending call.
 * It then hands the error code and the per-device failure list to the caller's lambda. execute
 * suspends until the native callback fires.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.DeviceInfoCallback
import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKDeviceFailInfo
import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKDeviceID
import java.util.ArrayList
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

internal class RebootDeviceListRoutine(
    private val callback: (errorCode: Int, deleteFailInfoList: ArrayList<SMBCloudSDKDeviceFailInfo>) -> Unit,
    private val deviceIdList: ArrayList<SMBCloudSDKDeviceID>
) {
    suspend fun execute() {
        val pair =
            suspendCancellableCoroutine<Pair<Int, ArrayList<SMBCloudSDKDeviceFailInfo>>> { cont ->
                SMBCloudSDKContext.reqRebootDeviceListNative(deviceIdList, object : DeviceInfoCallback {
                    override fun callback(
                        errorCode: Int,
                        deleteFailInfoList: ArrayList<SMBCloudSDKDeviceFailInfo>
                    ) {
                        cont.resume(Pair(errorCode, deleteFailInfoList))
                    }
                })
            }
        // Runs only after the suspension ends, so if the coroutine is cancelled first, execute
        // throws and this lambda is never called.
        callback(pair.first, pair.second)
    }
}
