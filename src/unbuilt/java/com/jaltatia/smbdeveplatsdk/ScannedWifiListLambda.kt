/*
 * Fetches the Wi-Fi networks a device scanned into a list that the native call fills, and hands
 * error code and list to the callback on Dispatchers.Main.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.TPWOnboardWifiInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ScannedWifiListLambda(
    private val deviceId: String,
    private val count: Int,
    private val callback: (Int, ArrayList<TPWOnboardWifiInfo>) -> Unit
) {
    suspend operator fun invoke() {
        // A new list is made for each invocation, so repeated calls never share entries, and the
        // callback receives this same instance.
        val list = arrayListOf<TPWOnboardWifiInfo>()
        // The native call fills the list and returns the error code
        val errorCode = SMBCloudSDKContext.getScannedWifiListNative(list, deviceId, count)
        withContext(Dispatchers.Main) {
            callback(errorCode, list)
        }
    }
}
