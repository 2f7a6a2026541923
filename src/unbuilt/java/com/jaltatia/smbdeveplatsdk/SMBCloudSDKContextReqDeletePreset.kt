/*
 * Wraps the native preset delete as a suspend call: the coroutine waits for the native error code,
 * then passes it to the callback.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.ErrorCodeCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun reqDeletePreset(deviceId: String, channelId: String, presetIndex: Int, presetName: String, callback: (Int) -> Unit) {
    val result:Int = suspendCancellableCoroutine {  con->
        SMBCloudSDKContext.reqDeletePresetNative(deviceId, channelId, presetIndex, presetName, object :ErrorCodeCallback{
            override fun callback(errorCode: Int) {
                con.resume(errorCode)
            }

        })
    }
    // Reached only after the native callback has resumed the coroutine.
    callback(result)
}
