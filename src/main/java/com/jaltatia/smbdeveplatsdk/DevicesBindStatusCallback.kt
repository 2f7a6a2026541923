/*
 * Bridges the native bind-status callback to a suspended coroutine, resuming it with the error
 * code and status list as a pair.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.GetDevicesBindStatusCallback
import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKDeviceBindStatusInfo

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

class DevicesBindStatusCallback(private val continuation: CancellableContinuation<Pair<Int, ArrayList<SMBCloudSDKDeviceBindStatusInfo>>>) : GetDevicesBindStatusCallback {
    override fun callback(errorCode: Int, result: ArrayList<SMBCloudSDKDeviceBindStatusInfo>) {
        // Resuming twice throws IllegalStateException, and after cancellation the pair is dropped.
        continuation.resume(Pair(errorCode, result))
    }
}
