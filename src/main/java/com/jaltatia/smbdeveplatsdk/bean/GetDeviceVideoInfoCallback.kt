package com.jaltatia.smbdeveplatsdk.bean

import java.util.ArrayList

/**
 * 获取通道设备视频信息接口回调
 */
internal interface GetDeviceVideoInfoCallback {
    /**
     * 回调方法
     * @param errorCode 错误码
     * @param streamInfoList 码流信息
     */
    fun callback(errorCode: Int, streamInfoList: ArrayList<SMBCloudSDKDeviceStreamInfo>)
}
