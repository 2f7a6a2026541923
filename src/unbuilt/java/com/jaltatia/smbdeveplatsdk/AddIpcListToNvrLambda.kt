/*
 * Runs the native request that adds a list of IPCs to an NVR as one suspending step, then reports
 * the outcome. The native callback resumes a cancellable continuation with the error code and fail
 * list, and onResult receives both.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.AddIpcListToNvrCallback
import com.jaltatia.smbdeveplatsdk.bean.AddIpcResult
import com.jaltatia.smbdeveplatsdk.bean.IpcToAddParam
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

internal class AddIpcListToNvrLambda(
    private val region: String,
    private val accessToken: String,
    private val nvrDeviceId: String,
    private val ipcList: ArrayList<IpcToAddParam>,
    private val onResult: (errorCode: Int, failList: ArrayList<AddIpcResult>) -> Unit,
) {
    suspend operator fun invoke() {
        // Suspends until the native callback fires; the pair is destructured into the error code
        // and result list.
        val (errorCode, resultList) = suspendCancellableCoroutine<Pair<Int, ArrayList<AddIpcResult>>> { continuation ->
            SMBCloudSDKContext.reqAddIpcListToNvrNative(region, accessToken, nvrDeviceId, ipcList, object : AddIpcListToNvrCallback {
                override fun callback(errorCode: Int, failList: ArrayList<AddIpcResult>) {
                    continuation.resume(Pair(errorCode, failList))
                }
            })
        }
        // Unlike the onboarding lambdas, there is no switch to Dispatchers.Main, so onResult runs
        // on the resuming coroutine's context.
        onResult(errorCode, resultList)
    }
}
