package com.jaltatia.smbdeveplatsdk.bean

/**
 * 获取设备通道麦克风配置
 */
interface GetMicrophoneConfigCallback {
    /**
     * 回调方法
     * @param errorCode 错误码
     * @param microphoneConfig 麦克风配置信息
     */
    fun callback(errorCode: Int, microphoneConfig:SMBCloudSDKMicrophoneConfig)
}
