package com.jaltatia.smbdeveplatsdk.bean

interface GetNVRNotAddedIpcInfoCallback {
    /**
     * @param errorCode 错误码
     * @param finished 是否搜索完成
     * @param deviceInfo 未添加过的通道列表
     */
    fun callback(
        errorCode: Int, finished: Boolean,
        deviceInfo: ArrayList<SMBCloudSDKNotAddedIpcInfo>
    )
}
