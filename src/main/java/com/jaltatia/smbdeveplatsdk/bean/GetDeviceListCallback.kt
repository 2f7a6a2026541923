package com.jaltatia.smbdeveplatsdk.bean

import java.util.ArrayList

/**
 * 获取设备列表接口回调
 */
interface GetDeviceListCallback {
    /**
     * 回调方法
     * @param errorCode 错误码
     * @param totalNum 设备总数
     * @param deviceList 设备列表
     */
    fun callback(errorCode: Int, totalNum: Int, deviceList: ArrayList<SMBCloudSDKDeviceBean>)
}
