package com.jaltatia.smbdeveplatsdk.bean

import java.util.ArrayList

/**
 * 获取视频通道委托列表接口回调
 */
interface GetChannelDeviceListCallback {
    /**
     * 回调方法
     * @param errorCode 错误码
     * @param channelNum 视频通道数量
     * @param connectedChannelNum 视频通道已连接数量
     * @param channelDeviceList 视频通道设备列表
     */
    fun callback(errorCode: Int, channelNum: Int, connectedChannelNum: Int, channelDeviceList: ArrayList<SMBCloudSDKChannelDevice>)
}
