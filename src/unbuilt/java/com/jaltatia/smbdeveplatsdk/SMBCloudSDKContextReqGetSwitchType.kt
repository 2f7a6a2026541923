/*
 * Suspends on the native flip and rotate query. Once SwitchTypeCallbackImpl resumes with a Triple,
 * its three values are passed to the lambda in order.
 */
package com.jaltatia.smbdeveplatsdk

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * func : 获取视频翻转和旋转信息
 */
internal suspend fun reqGetSwitchType(
    callback: ( errorCode: Int, flipType: Int, rotateType: Int) -> Unit,
    savedFirst: String,
    savedSecond: String,
    savedInt: Int
) {
    //协程构造器
    val (errorCode, flipType, rotateType) = suspendCancellableCoroutine { continuation ->
        //调用jni层Native方法
        SMBCloudSDKContext.reqGetSwitchTypeNative(
            savedFirst,
            savedSecond,
            savedInt,
            SwitchTypeCallbackImpl(continuation)
        )
    }
    // The order follows the Triple: code, then flip, then rotate.
    callback( errorCode, flipType, rotateType)
}
