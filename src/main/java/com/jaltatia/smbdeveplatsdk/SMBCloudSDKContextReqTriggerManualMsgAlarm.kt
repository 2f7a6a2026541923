package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.SetTriggerManualMsgAlarmCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Trigger manual alarm message.
 * @param appServerHost cloud server
 * @param token The token.
 * @param macAddress The mac address of device. Used to identify device.
 * @param moduleType The module type of manual alarm.
 * @param topic The subscribe topic.
 * @param msg The alarm message detail.
 * @param withImage With (true) or without (false) image.
 * @param callback Receives the error code and the time.
 */
internal suspend fun SMBCloudSDKContext.reqTriggerManualMsgAlarm(
    appServerHost: String,
    token: String,
    macAddress: String,
    topic: String,
    msg: String,
    moduleType: Int,
    withImage: Boolean,
    callback: (Int, Int) -> Unit
) {
    // Both values travel in one Pair because a continuation resumes only once. A second native
    // callback would make resume throw IllegalStateException.
    val (errorCode, time) = suspendCancellableCoroutine<Pair<Int, Int>>{
        // The native call takes moduleType and withImage before macAddress and topic, unlike this
        // function's own parameter order.
        reqTriggerManualMsgAlarmNative(
            appServerHost, token, moduleType, withImage, macAddress, topic, -1, object: SetTriggerManualMsgAlarmCallback {
                override fun callback(errorCode: Int, time: Int) {
                    it.resume(Pair(errorCode, time))
                }
            }
        )
    }
    // Reached only when the native callback fires before cancellation.
    callback(errorCode, time)
}
