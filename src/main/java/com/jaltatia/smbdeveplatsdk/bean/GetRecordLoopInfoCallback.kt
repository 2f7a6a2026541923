package com.jaltatia.smbdeveplatsdk.bean

interface GetRecordLoopInfoCallback {
    /**
     * @param errorCode 错误码
     * @param ifLoop  此值表示 循环录制功能 是否开启
     */
    fun callback(errorCode: Int, ifLoop: Boolean)
}
