/*
 * Sends the chosen Wi-Fi network, with count and mode, to a device being onboarded through the
 * native request, then reports the outcome on Dispatchers.Main.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.DeviceBeanForOnboarding
import com.jaltatia.smbdeveplatsdk.bean.TPWifiScanResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class OnboardSendWifiInfoLambda(
    private val deviceId: String,
    private val count: Int,
    private val mode: Int,
    private val scanResult: TPWifiScanResult,
    private val callback: (Int, DeviceBeanForOnboarding) -> Unit
) {
    suspend operator fun invoke() {
        val result =
            SMBCloudSDKContext.onboardReqSendWifiInfoNative(deviceId, count, mode, scanResult)
        withContext(Dispatchers.Main) {
            // The result object itself is passed on, so its errorCode reaches the callback both on
            // its own and inside the bean.
            callback(result.errorCode, result)
        }
    }
}
