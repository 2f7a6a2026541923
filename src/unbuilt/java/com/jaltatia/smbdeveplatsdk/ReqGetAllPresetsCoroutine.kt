/*
 * Turns the callback-based preset query into a suspending call. ReqGetAllPresetsCallback resumes
 * the coroutine with a Pair, which is split and passed to callback as separate arguments.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKPresetInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.ArrayList

internal suspend fun CoroutineScope.reqGetAllPresets(
    deviceId: String,
    presetType: String,
    channel: Int,
    callback: (errorCode: Int, presets: ArrayList<SMBCloudSDKPresetInfo>) -> Unit
) {
    // The first element is the error code and the second is the preset list. Both go to callback
    // unchanged, and a cancelled wait throws here instead.
    val (errorCode, presets) = suspendCancellableCoroutine<Pair<Int, ArrayList<SMBCloudSDKPresetInfo>>> { cancellableContinuation ->
        SMBCloudSDKContext.reqGetAllPresetsNative(
            deviceId,
            presetType,
            channel,
            ReqGetAllPresetsCallback(cancellableContinuation)
        )
    }
    callback(errorCode, presets)
}
