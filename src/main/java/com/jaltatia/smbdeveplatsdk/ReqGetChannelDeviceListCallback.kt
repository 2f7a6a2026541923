/*
 * Bridges GetChannelDeviceListCallback into a coroutine. The four callback arguments are packed
 * into one Triple because a continuation resumes with a single value, and reqGetChannelDeviceList
 * unpacks it again.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.GetChannelDeviceListCallback
import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKChannelDevice
import kotlinx.coroutines.CancellableContinuation
import java.util.ArrayList
import kotlin.coroutines.resume

class ReqGetChannelDeviceListCallback(private val continuation: CancellableContinuation<Triple<Int, Pair<Int, Int>, ArrayList<SMBCloudSDKChannelDevice>>>) :
    GetChannelDeviceListCallback {
    override fun callback(
        errorCode: Int,
        channelNum: Int,
        connectedChannelNum: Int,
        channelDeviceList: ArrayList<SMBCloudSDKChannelDevice>
    ) {
        // The two counts sit in an inner Pair, so 8 channels with 5 connected gives
        // Triple(errorCode, Pair(8, 5), channelDeviceList).
        continuation.resume(Triple(errorCode, Pair(channelNum, connectedChannelNum), channelDeviceList))
    }
}
