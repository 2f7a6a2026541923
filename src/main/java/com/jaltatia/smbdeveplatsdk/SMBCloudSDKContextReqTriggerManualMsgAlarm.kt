package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.SetTriggerManualMsgAlarmCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Trigger manual alarm message.
 * @param qrCode The QR code of device.
 * @param mac The mac address of device. Used to identify device.
 * @param type The type of manual alarm.
 * @param lightType The light type of manual alarm.
 * @param msg The alarm message detail.
 * @param channelId The channel of device.
 * @param enable Start (true) or stop (false) the alarm.
 * @param callback Receives the error code and the time.
 */
internal suspend fun SMBCloudSDKContext.reqTriggerManualMsgAlarm(
    qrCode: String,
    mac: String,
    type: String,
    lightType: String,
    msg: String,
    channelId: Int,
    enable: Boolean,
    callback: (Int, Int) -> Unit
) {
    // Both values travel in one Pair because a continuation resumes only once. A second native
    // callback would make resume throw IllegalStateException.
    val (errorCode, time) = suspendCancellableCoroutine<Pair<Int, Int>>{
        // The native call takes channelId and enable before type and lightType, unlike this
        // function's own parameter order.
        reqTriggerManualMsgAlarmNative(
            qrCode, mac, channelId, enable, type, lightType, -1, object: SetTriggerManualMsgAlarmCallback {
                override fun callback(errorCode: Int, time: Int) {
                    it.resume(Pair(errorCode, time))
                }
            }
        )
    }
    // Reached only when the native callback fires before cancellation.
    callback(errorCode, time)
}
