/*
 * Triggers NVR IPC discovery through the native layer and waits for its error code, and only when
 * that code is 0 queries the not-added IPC list; the callback gets one code and a list, which is
 * empty unless the query succeeds.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.ErrorCodeCallback
import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKNotAddedIpcInfo
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * [请求获取IPC未添加列表]
 */
suspend fun reqDiscoverNotAddedIPCByNvr(
    nvrMac: String,
    nvrUnknownDeviceId: String,
    callback: (
        errorCode: Int,
        ArrayList< SMBCloudSDKNotAddedIpcInfo >
    ) -> Unit
) {
    //调用扫描 IPC 接口
    val result: Int = suspendCancellableCoroutine {
        SMBCloudSDKContext.reqDiscoverIPCbyNVRNative(
            nvrMac,
            nvrUnknownDeviceId,
            object : ErrorCodeCallback {
                override fun callback(errorCode: Int) {
                    it.resume(errorCode)
                }
            }
        )
    }

    if (result != 0) {
        //扫描失败直接返回错误码
        callback.invoke(result, ArrayList())
        return
    }
    //返回触发 IPC 扫描成功后拉取未添加 IPC 列表
    val notAddedIpcInfoList =  SMBCloudSDKContext.queryNotAddedIpcByNvr(
        nvrMac,
        nvrUnknownDeviceId
    )
    // Both checks must pass: code 0 with second false still reports 0, but with an empty list.
    if (notAddedIpcInfoList.first == 0 && notAddedIpcInfoList.second){
        callback.invoke(0, notAddedIpcInfoList.third)
    } else {
        callback.invoke(notAddedIpcInfoList.first, ArrayList())
    }


}
