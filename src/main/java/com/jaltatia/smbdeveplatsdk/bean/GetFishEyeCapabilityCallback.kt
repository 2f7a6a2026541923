package com.jaltatia.smbdeveplatsdk.bean

/**
 * 获取鱼眼功能
 */
interface GetFishEyeCapabilityCallback {
    /**
     * 回调方法
     * @param errorCode 错误码
     * @param fishEyeCapability 鱼眼功能对象
     */
    fun callback(errorCode: Int, fishEyeCapability: SMBCloudSDKFishEyeCapability)
}
