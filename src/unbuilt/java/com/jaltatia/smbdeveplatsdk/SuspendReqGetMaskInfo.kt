/*
 * Reads a channel's privacy-mask switch: the native request is issued, the coroutine suspends
 * until the callback reports an error code and switch state, and the pair is then handed to the
 * caller.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.GetMaskInfoCallback

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 ***************************************************************************************************************
 * @Description:
 * 获取设备的隐私遮蔽模式开关设置
 *
 * @Param:
 * devID - 设备的deviceID。
 * userName - 用户名
 * channelID - 通道号
 * callback - 回调方法。
 **************************************************************************************************************
 */
suspend fun suspendReqGetMaskInfo(devID: String, userName: String, channelID: Int, callback: (Int, Boolean) -> Unit) {
    val result = suspendCancellableCoroutine<Pair<Int, Boolean>> {
        SMBCloudSDKContext.reqGetMaskInfoNative(devID, userName, channelID, object : GetMaskInfoCallback{
            override fun callback(errorCode: Int, switchStatus: Boolean) {
                // The native side must call back exactly once; with no call the coroutine stays
                // suspended, and a second resume throws.
                it.resume(Pair(errorCode, switchStatus))
            }
        })
    }
    // The callback is skipped if the coroutine is cancelled first.
    callback(result.first, result.second)
}
