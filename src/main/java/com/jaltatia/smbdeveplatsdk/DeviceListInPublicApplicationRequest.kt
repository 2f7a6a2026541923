/*
 * Wraps the native paged device-list request as a suspending call and forwards its three results
 * to the caller's lambda.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKDeviceBean

import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun requestDeviceListInPublicApplication(callback: (Int, Int, ArrayList<SMBCloudSDKDeviceBean>?) -> Unit, start: Int, limit: Int, hasChild: Int, deviceTypes: ArrayList<String>?) {
    val result: Triple<Int, Int, ArrayList<SMBCloudSDKDeviceBean>?> = suspendCancellableCoroutine {
        SMBCloudSDKContext.reqGetDeviceListInPublicApplicationNative(start, limit, hasChild, deviceTypes, ReqGetDeviceListInPublicApplicationCallback(it))
    }
    // Never reached if the coroutine is cancelled first, because suspendCancellableCoroutine
    // throws CancellationException instead.
    callback(result.first, result.second, result.third)
}
