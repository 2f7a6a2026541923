/*
 * Runs the native year search over a list of video devices as one suspending call and forwards the
 * outcome to the caller's lambda. The native callback returns three values: an error code,
 * per-device video info and per-device failures.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.DeviceVideoFailInfo
import com.jaltatia.smbdeveplatsdk.bean.DeviceVideoInfo
import com.jaltatia.smbdeveplatsdk.bean.OnSearchYearCallback
import com.jaltatia.smbdeveplatsdk.bean.VideoDeviceID
import java.util.ArrayList
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

internal class SearchYearDateRoutine(
    private val callback: (errorCode: Int,
                           deviceVideoInfoList: ArrayList<DeviceVideoInfo>,
                           failInfoList: ArrayList<DeviceVideoFailInfo>) -> Unit,
    private val deviceIdList: ArrayList<VideoDeviceID>,
    private val year: String
) {
    suspend fun execute() {
        val triple =
            suspendCancellableCoroutine<Triple<Int, ArrayList<DeviceVideoInfo>, ArrayList<DeviceVideoFailInfo>>> { cont ->
            SMBCloudSDKContext.reqSearchYearDateNative(deviceIdList, year,
                object : OnSearchYearCallback {
                    override fun onSearchYearCallback(
                        errorCode: Int,
                        deviceVideoInfoList: ArrayList<DeviceVideoInfo>,
                        failList: ArrayList<DeviceVideoFailInfo>
                    ) {
                        // A Triple carries all three results through the continuation, which
                        // accepts only one value.
                        cont.resume(Triple(errorCode, deviceVideoInfoList, failList))
                    }
                })
        }
        // Called on the resumed coroutine rather than inside the native callback.
        callback(triple.first, triple.second, triple.third)
    }
}
