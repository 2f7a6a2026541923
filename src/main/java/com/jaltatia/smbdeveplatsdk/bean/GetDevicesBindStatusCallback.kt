package com.jaltatia.smbdeveplatsdk.bean

import java.util.ArrayList

/**
 * 获取通道设备绑定状态信息接口回调
 */
interface GetDevicesBindStatusCallback {
    /**
     * 回调方法
     * @param errorCode 错误码
     * @param result 状态信息
     */
    fun callback(errorCode: Int, result: ArrayList<SMBCloudSDKDeviceBindStatusInfo>)
}
