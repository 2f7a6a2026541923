package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.ErrorCodeCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Trigger manual alarm.
 * @param appServerHost cloud server
 * @param macAddress The mac address of device. Used to identify device.
 * @param moduleType The module type of manual alarm.
 * @param channelID Identify channel of device.
 * @param callback Receives the error code.
 */
internal suspend fun SMBCloudSDKContext.reqTriggerManualAlarm(appServerHost: String, macAddress: String, moduleType: Int, channelID: Int, callback: (Int) -> Unit) {
    // Suspends until the native layer reports back. If the coroutine is cancelled first,
    // CancellationException is thrown and callback is never invoked.
    val errorCode = suspendCancellableCoroutine<Int> {
        reqTriggerManualAlarmNative(appServerHost, macAddress, moduleType, channelID, object : ErrorCodeCallback {
            override fun callback(errorCode: Int) {
                it.resume(errorCode)
            }
        })
    }
    // Runs after the coroutine resumes, not inside the native callback.
    callback(errorCode)
}
