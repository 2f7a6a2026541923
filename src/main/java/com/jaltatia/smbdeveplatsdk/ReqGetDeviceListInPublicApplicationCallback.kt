/*
 * Bridges the SDK's device-list callback into a coroutine by packing the error code, total count
 * and list into a Triple and resuming the waiting caller.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.GetDeviceListCallback
import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKDeviceBean
import java.util.ArrayList
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class ReqGetDeviceListInPublicApplicationCallback(
    private val continuation: CancellableContinuation<Triple<Int, Int, ArrayList<SMBCloudSDKDeviceBean>>>
) : GetDeviceListCallback {
    override fun callback(
        errorCode: Int,
        totalNum: Int,
        deviceList: ArrayList<SMBCloudSDKDeviceBean>
    ) {
        // A CancellableContinuation may be resumed only once, so each instance handles a single
        // callback.
        continuation.resume(Triple(errorCode, totalNum, deviceList))
    }
}
