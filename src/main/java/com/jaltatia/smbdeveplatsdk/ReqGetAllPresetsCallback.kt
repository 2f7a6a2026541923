/*
 * Bridges GetAllPresetInfoCallback into a coroutine by packing the error code and preset list into
 * one Pair, because a continuation resumes with a single value; reqGetAllPresets then destructures
 * that Pair.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.GetAllPresetInfoCallback
import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKPresetInfo
import kotlinx.coroutines.CancellableContinuation
import java.util.ArrayList
import kotlin.coroutines.resume

class ReqGetAllPresetsCallback(private val continuation: CancellableContinuation<Pair<Int, ArrayList<SMBCloudSDKPresetInfo>>>) :
    GetAllPresetInfoCallback {
    override fun callback(errorCode: Int, presetInfoList: ArrayList<SMBCloudSDKPresetInfo>) {
        continuation.resume(Pair(errorCode, presetInfoList))
    }
}
