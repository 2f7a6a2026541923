/*
 * Fetches one page of root regions filtered by regionType as a suspending call; the native
 * listener's result resumes the coroutine and is then forwarded to onResult.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.LoadPageRegionListener
import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKRegionBean
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

suspend fun reqGetPagedRootRegions(regionType: Int, pageNum: Int, pageSize: Int, onResult: (
    errorCode: Int,
    totalNum: Int,
    childList: ArrayList<SMBCloudSDKRegionBean>
) -> Unit) {
    suspendCancellableCoroutine<Triple<Int, Int, ArrayList<SMBCloudSDKRegionBean>>> { continuation ->
        SMBCloudSDKContext.reqGetPagedRootRegionsNative(
            regionType,
            pageNum,
            pageSize,
            object : LoadPageRegionListener {
                override fun onRegionLoad(errorCode: Int, totalNum: Int, regionList: ArrayList<SMBCloudSDKRegionBean>) {
                    // Resuming with a Triple keeps errorCode, totalNum and the region list
                    // together as one value.
                    continuation.resume(Triple(errorCode, totalNum, regionList))
                }
            }
        )
    }.also {
        // Destructuring follows Triple order, so totalNum comes second.
        val (errorCode, totalNum, childList) = it
        onResult(errorCode, totalNum, childList)
    }
}
