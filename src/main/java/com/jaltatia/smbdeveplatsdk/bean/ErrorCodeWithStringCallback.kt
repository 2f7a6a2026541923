package com.jaltatia.smbdeveplatsdk.bean

/**
 * ErrorCode + 某个String 的回调
 */
interface ErrorCodeWithStringCallback {
    /**
     * 回调方法
     * @param errorCode 错误码
     * @param value 字符串值
     */
    fun callback(errorCode: Int, value: String)
}
