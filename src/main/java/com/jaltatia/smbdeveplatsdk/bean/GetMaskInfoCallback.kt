package com.jaltatia.smbdeveplatsdk.bean

/**
 * 获取设备遮罩信息回调
 */
interface GetMaskInfoCallback {
    /**
     * 回调方法
     * @param errorCode 错误码
     * @param enabled 是否使能遮罩功能
     */
    fun callback(errorCode: Int, enabled: Boolean)
}
