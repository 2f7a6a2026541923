package com.jaltatia.smbdeveplatsdk.bean

import java.util.ArrayList

/**
 * 设备信息接口回调
 */
internal interface DeviceInfoCallback {
    /**
     * 回调方法
     * @param errorCode 错误码
     * @param deleteFailInfoList 删除失败设备列表
     */
    fun callback(errorCode: Int, deleteFailInfoList: ArrayList<SMBCloudSDKDeviceFailInfo>)
}
