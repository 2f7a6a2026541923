package com.jaltatia.smbdeveplatsdk.bean

/**
 * 获取设备文字显隐设置信息接口回调
 */
interface GetFontDisplayCallback {
    /**
     * 回调方法
     * @param errorCode 错误码
     * @param ifBlink    字体是否闪烁,true表示字体闪烁
     */
    fun callback(errorCode: Int, ifBlink: Boolean)
}
