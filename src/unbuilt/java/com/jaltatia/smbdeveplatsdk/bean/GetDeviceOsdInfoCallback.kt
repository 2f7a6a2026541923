package com.jaltatia.smbdeveplatsdk.bean

import java.util.ArrayList

/**
 * 获取设备OSD(on-screen-''display'')信息接口回调
 */
interface GetDeviceOsdInfoCallback {
    /**
     * 回调方法
     * @param errorCode 错误码
     * @param data 日期OSD信息
     * @param week 星期OSD信息
     * @param font 自定义标签文字属性
     * @param labelInfoList 自定义标签信息列表
     */
    fun callback(errorCode: Int, data: SMBCloudSDKOsdTimeInfo, week: SMBCloudSDKOsdTimeInfo, font: SMBCloudSDKOSDFontInfo, labelInfoList: ArrayList<SMBCloudSDKOSDLabelInfo>)
}
