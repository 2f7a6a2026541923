/*
 * Wraps the native bind-by-MAC request in a suspension and passes its resulting error code on to
 * the supplied lambda.
 */
package com.jaltatia.smbdeveplatsdk

import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun reqBindNmsDeviceByMacCoroutine(callback: (Int) -> Unit, savedFirstString: String, savedSecondString: String, savedThirdString: String) {
    val errorCode = suspendCancellableCoroutine<Int> {
        SMBCloudSDKContext.reqBindNmsDeviceByMacNative(savedFirstString, savedSecondString, savedThirdString, ReqBindNmsDeviceByMacErrorCodeCallback(it))
    }
    callback(errorCode)
}
