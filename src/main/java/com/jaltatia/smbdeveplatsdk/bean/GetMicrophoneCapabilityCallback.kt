package com.jaltatia.smbdeveplatsdk.bean

/**
 * 获取设备通道麦克风功能
 */
interface GetMicrophoneCapabilityCallback {
    /**
     * 回调方法
     * @param errorCode 错误码
     * @param microphoneCapability 当前设备通道麦克风功能
     */
    fun callback(errorCode: Int, microphoneCapability:SMBCloudSDKMicrophoneCapability)
}
