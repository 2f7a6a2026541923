package com.jaltatia.smbdeveplatsdk.bean

/**
 * 只有ErrorCode回调
 */
interface ErrorCodeCallback {
    /**
     * 回调方法
     * @param errorCode 错误码
     */
    fun callback(errorCode: Int)
}
