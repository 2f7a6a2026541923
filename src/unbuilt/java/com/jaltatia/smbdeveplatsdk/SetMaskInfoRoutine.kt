/*
 * Sends a native request that turns a channel's mask setting on or off and suspends until its
 * error code comes back. It then reports that code to the caller's lambda.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.ErrorCodeCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

internal class SetMaskInfoRoutine(
    private val callback: (errorCode: Int) -> Unit,
    private val deviceId: String,
    private val deviceKey: String,
    private val channel: Int,
    private val enabled: Boolean
) {
    suspend fun execute() {
        val errorCode = suspendCancellableCoroutine<Int> { cont ->
            SMBCloudSDKContext.reqSetMaskInfoNative(deviceId, deviceKey, channel, enabled, object : ErrorCodeCallback {
                override fun callback(errorCode: Int) {
                    cont.resume(errorCode)
                }
            })
        }
        // Not reached if the coroutine is cancelled while it waits.
        callback(errorCode)
    }
}
