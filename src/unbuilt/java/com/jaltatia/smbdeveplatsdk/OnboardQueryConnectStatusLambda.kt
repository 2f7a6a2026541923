/*
 * Runs the native connect-status query for a device, then hands its error code and status to the
 * callback on Dispatchers.Main.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.SoftApConnectStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class OnboardQueryConnectStatusLambda(
    private val deviceId: String,
    private val count: Int,
    private val callback: (Int, Int) -> Unit
) {
    suspend operator fun invoke() {
        val result: SoftApConnectStatus = SMBCloudSDKContext.onboardReqQueryConnectStatusNative(deviceId, count)
        // The native call runs on the caller's dispatcher; only the callback switches to Main.
        withContext(Dispatchers.Main) {
            callback(result.errorCode, result.status)
        }
    }
}
