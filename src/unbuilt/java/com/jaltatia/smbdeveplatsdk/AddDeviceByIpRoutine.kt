/*
 * Adds a device by IP, port and credentials. It suspends until the native request reports an error
 * code, either through its callback or through a negative result returned at once. It then passes
 * that code, with an empty message, to the caller's callback.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.ErrorCodeCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

internal class AddDeviceByIpRoutine(
    private val ip: String,
    private val port: Int,
    private val userName: String,
    private val password: String,
    private val callback: ((Int, String) -> Unit)
) {
    suspend fun run() {
        val result = suspendCancellableCoroutine<Pair<Int, String>> { continuation ->
            val result = SMBCloudSDKContext.reqAddDeviceByIPNative(
                ip,
                port,
                userName,
                password,
                object : ErrorCodeCallback {
                    override fun callback(errorCode: Int) {
                        // 回调只提供errorCode，消息为空
                        continuation.resume(Pair(errorCode, ""))
                    }
                }
            )

            // A negative error on the returned result resumes the coroutine immediately, so it
            // does not wait for the native callback.
            if (result.error < 0) {
                continuation.resume(Pair(result.error, ""))
            }
        }
        callback(result.first, result.second)
    }
}
