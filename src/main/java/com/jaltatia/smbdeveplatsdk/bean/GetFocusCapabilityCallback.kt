package com.jaltatia.smbdeveplatsdk.bean

import java.util.ArrayList

/**
 * 获取FOCUS支持情况
 */
interface GetFocusCapabilityCallback {
    /**
     * 回调方法
     * @param errorCode 错误码
     * @param focusSupported 是否支持FOCUS
     * @param focusLimitedRange FOCUS支持范围
     */
    fun callback(errorCode: Int, focusSupported: Boolean, focusLimitedRange: ArrayList<Int>)
}
