package com.jaltatia.smbdeveplatsdk.bean

/**
 * 获取设备详情接口回调
 */
interface GetDeviceDetailsCallback {
    /**
     * 回调方法
     * @param errorCode 错误码
     * @param device 设备信息
     */
    fun callback(errorCode: Int, device: SMBCloudSDKDeviceBean)
}
