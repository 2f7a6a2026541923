/*
 * Wraps the native SD card query in a suspending call. SdCardInfoCallbackImpl resumes the
 * coroutine with a Pair, which is destructured and passed to the lambda.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKSdCardInfo
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * func : 获取SD卡信息
 */
internal suspend fun reqGetSdCardInfo(
    callback: (code: Int, sdList: ArrayList<SMBCloudSDKSdCardInfo>) -> Unit,
    savedFirst: String,
    savedSecond: String,
    savedInt: Int
) {
    //协程构造器
    val (code, sdList) = suspendCancellableCoroutine { continuation ->
        //调用jni层Native方法
        SMBCloudSDKContext.reqGetSdCardInfoNative(
            savedFirst,
            savedSecond,
            savedInt,
            SdCardInfoCallbackImpl(continuation)
        )
    }
    // If the coroutine is cancelled while suspended, this call is skipped.
    callback(code, sdList)
}
