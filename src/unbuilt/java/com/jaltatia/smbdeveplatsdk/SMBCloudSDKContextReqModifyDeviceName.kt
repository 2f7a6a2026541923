/*
 * Requests a device rename through the native layer and suspends until
 * ModifyDeviceNameErrorCodeCallback resumes with the error code, which then goes to the lambda.
 * The native call takes savedInt before savedThird and savedFourth, unlike this function's
 * parameter order.
 */
package com.jaltatia.smbdeveplatsdk

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * func : 修改设备名称
 */
internal suspend fun reqModifyDeviceName(
    callback: (errorCode: Int) -> Unit,
    savedFirst: String,
    savedSecond: String,
    savedThird: String,
    savedFourth: String,
    savedInt: Int
) {
    //协程构造器
    val errorCode = suspendCancellableCoroutine { continuation ->
        //调用jni层Native方法
        SMBCloudSDKContext.reqModifyDeviceNameNative(
            savedFirst,
            savedSecond,
            savedInt,
            savedThird,
            savedFourth,
            ModifyDeviceNameErrorCodeCallback(continuation)
        )
    }
    callback(errorCode)
}
