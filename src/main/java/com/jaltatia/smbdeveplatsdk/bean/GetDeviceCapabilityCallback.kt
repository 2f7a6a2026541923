package com.jaltatia.smbdeveplatsdk.bean

/**
 * 获取设备功能信息
 */
interface GetDeviceCapabilityCallback {
    /**
     * 回调方法
     * @param errorCode 错误码
     * @param moduleSpec 当前设备功能信息
     */
    fun callback(errorCode: Int, moduleSpec: SMBCloudSDKModuleSpec)
}
