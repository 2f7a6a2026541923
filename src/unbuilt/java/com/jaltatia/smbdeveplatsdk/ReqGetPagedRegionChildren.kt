/*
 * Fetches one page of a region's children as a suspending call: the native request reports through
 * a LoadPageRegionListener, whose result resumes the coroutine and is then unpacked into onResult.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.LoadPageRegionListener
import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKRegionBean
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

suspend fun reqGetPagedRegionChildren(cloudToken: String, regionId: Int, pageNum: Int, pageSize: Int, onResult: (
    errorCode: Int,
    totalNum: Int,
    childList: ArrayList<SMBCloudSDKRegionBean>
) -> Unit) {
    // If the coroutine is cancelled first, the wait ends with CancellationException and onResult
    // is skipped.
    suspendCancellableCoroutine<Triple<Int, Int, ArrayList<SMBCloudSDKRegionBean>>> { continuation ->
        SMBCloudSDKContext.reqGetPagedRegionChildrenNative(
            cloudToken,
            regionId,
            pageNum,
            pageSize,
            object : LoadPageRegionListener {
                override fun onRegionLoad(errorCode: Int, totalNum: Int, regionList: ArrayList<SMBCloudSDKRegionBean>) {
                    // The Triple bundles errorCode, totalNum and the page's list, because a
                    // continuation resumes with a single value.
                    continuation.resume(Triple(errorCode, totalNum, regionList))
                }
            }
        )
    }.also {
        val (errorCode, totalNum, childList) = it
        onResult(errorCode, totalNum, childList)
    }
}
