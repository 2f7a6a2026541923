/*
 * Suspends until the native record-loop query calls back through RecordLoopInfoCallback. It then
 * forwards the result code and the loop flag to the caller's lambda.
 */
package com.jaltatia.smbdeveplatsdk

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * func : 获取录像循环覆盖选项
 */
internal suspend fun reqGetRecordLoopInfo(
    callback: (code: Int, isLoopRecord: Boolean) -> Unit,
    savedFirst: String,
    savedSecond: String,
    savedInt: Int
) {
    //协程构造器
    val (code, isLoopRecord) = suspendCancellableCoroutine { continuation ->
        //调用jni层Native方法
        SMBCloudSDKContext.reqGetRecordLoopInfoNative(
            savedFirst,
            savedSecond,
            savedInt,
            RecordLoopInfoCallback(continuation)
        )
    }
    // Reached only after the native side resumes; cancellation while suspended throws instead.
    callback(code, isLoopRecord)
}
