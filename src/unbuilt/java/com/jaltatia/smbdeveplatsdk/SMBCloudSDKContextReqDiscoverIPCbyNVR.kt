/*
 * Suspends until the native NVR-side IPC discovery request reports an error code, then passes that
 * code to the callback.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.ErrorCodeCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * [请求NVR搜索自身不在线的IPC设备（可能离线或者未添加）]
 */
suspend fun reqDiscoverIPCbyNVR(
    nvrMac: String,
    nvrUnknownDeviceId: String,
    callback: (Int) -> Unit
) {
    val result: Int = suspendCancellableCoroutine { con ->
        SMBCloudSDKContext.reqDiscoverIPCbyNVRNative(
            nvrMac,
            nvrUnknownDeviceId,
            object : ErrorCodeCallback {
                override fun callback(errorCode: Int) {
                    con.resume(errorCode)
                }
            }
        )
    }
    // No device list comes back here; only the error code is delivered.
    callback(result)
}
