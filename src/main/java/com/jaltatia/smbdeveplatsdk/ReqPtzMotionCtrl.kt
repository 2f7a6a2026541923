package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.ErrorCodeCallback
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

internal suspend fun reqPtzMotionCtrl(
    account: String,
    deviceID: String,
    ptzType: Int,
    command: Int,
    channelNo: Int,
    completion: (errorCode: Int) -> Unit
) {
    // channelNo goes after ptzType and command here, not right after deviceID; keep these Int
    // positions in step with the native declaration.
    val errorCode = suspendCancellableCoroutine<Int> { continuation ->
        SMBCloudSDKContext.reqPtzMotionCtrlNative(
            account,
            deviceID,
            ptzType,
            command,
            channelNo,
            object : ErrorCodeCallback {
                override fun callback(errorCode: Int) {
                    continuation.resume(errorCode)
                }
            }
        )
    }

    completion(errorCode)
}
