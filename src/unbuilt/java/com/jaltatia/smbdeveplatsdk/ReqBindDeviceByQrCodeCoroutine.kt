/*
 * Turns the callback-based native bind-by-QR-code request into a suspending call and forwards its
 * error code to the caller's lambda.
 */
package com.jaltatia.smbdeveplatsdk

import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun reqBindDeviceByQrCodeCoroutine(callback: (Int) -> Unit, savedFirstString: String, savedSecondString: String, savedThirdString: String) {
    val errorCode = suspendCancellableCoroutine<Int> {
        SMBCloudSDKContext.reqBindDeviceByQrCodeNative(savedFirstString, savedSecondString, savedThirdString, ReqBindDeviceByQrCodeErrorCodeCallback(it))
    }
    callback(errorCode)
}
