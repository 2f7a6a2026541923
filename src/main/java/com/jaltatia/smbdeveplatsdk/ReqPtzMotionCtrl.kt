package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.ErrorCodeCallback
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

internal suspend fun reqPtzMotionCtrl(
    qrCode: String,
    mac: String,
    direction: Int,
    speed: Int,
    channelId: Int,
    completion: (errorCode: Int) -> Unit
) {
    // channelId goes after direction and speed here, not right after mac; keep these Int
    // positions in step with the native declaration.
    val errorCode = suspendCancellableCoroutine<Int> { continuation ->
        SMBCloudSDKContext.reqPtzMotionCtrlNative(
            qrCode,
            mac,
            direction,
            speed,
            channelId,
            object : ErrorCodeCallback {
                override fun callback(errorCode: Int) {
                    continuation.resume(errorCode)
                }
            }
        )
    }

    completion(errorCode)
}
