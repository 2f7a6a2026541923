/*
 * Turns the callback-based channel device query into a suspending call.
 * ReqGetChannelDeviceListCallback resumes the coroutine with a nested Triple, which is
 * destructured here and flattened back into four arguments for callback. If the coroutine is
 * cancelled while waiting, callback is not invoked.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKChannelDevice
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.ArrayList

internal suspend fun CoroutineScope.reqGetChannelDeviceList(
    deviceId: String,
    channelType: String,
    callback: (errorCode: Int, channelNum: Int, connectedChannelNum: Int, channelDeviceList: ArrayList<SMBCloudSDKChannelDevice>) -> Unit
) {
    // The channel counts arrive as a pair of (channelNum, connectedChannelNum)
    val (errorCode, channelCounts, channelDeviceList) = suspendCancellableCoroutine<Triple<Int, Pair<Int, Int>, ArrayList<SMBCloudSDKChannelDevice>>> { cancellableContinuation: CancellableContinuation<Triple<Int, Pair<Int, Int>, ArrayList<SMBCloudSDKChannelDevice>>> ->
        SMBCloudSDKContext.reqGetChannelDeviceListNative(
            deviceId,
            channelType,
            ReqGetChannelDeviceListCallback(cancellableContinuation)
        )
    }
    // The counts are unpacked again so callback receives the same four separate values
    // GetChannelDeviceListCallback delivered. For example, Pair(8, 5) becomes channelNum 8 and
    // connectedChannelNum 5.
    callback(errorCode, channelCounts.first, channelCounts.second, channelDeviceList)
}
