package com.jaltatia.smbdeveplatsdk.bean

import java.util.ArrayList

/**
 * 获取所有预置点配置信息接口
 */
interface GetAllPresetInfoCallback {
    /**
     * 回调方法
     * @param errorCode 错误码
     * @param presetInfoList 预置点信息列表
     */
    fun callback(errorCode: Int, presetInfoList: ArrayList<SMBCloudSDKPresetInfo>)
}
