/*
 * Activates a device at a given IP and port through a native call and passes the integer result
 * code to a callback.
 */
package com.jaltatia.smbdeveplatsdk

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ActivateDeviceByIpRoutine(
    private val ip: String,
    private val port: Int,
    private val userName: String,
    private val mode: Int,
    private val password: String,
    private val callback: ((Int) -> Unit)
) {
    suspend fun run() {
        val resultCode = SMBCloudSDKContext.devReqActivateNative(
            ip,
            port,
            userName,
            mode,
            "",
            password
        )
        // Switching to Dispatchers.Main runs the callback on the main thread, whatever dispatcher
        // run was called from.
        withContext(Dispatchers.Main) {
            callback(resultCode)
        }
    }
}
