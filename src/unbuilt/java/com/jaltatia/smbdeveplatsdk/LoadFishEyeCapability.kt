/*
 * Requests one channel's fish-eye capability and writes it into the caller's capability bean.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKDeviceCapabilityBean

internal suspend fun SMBCloudSDKContext.loadFishEyeCapability(deviceId:String, deviceKey:String, channelId: Int, capabilityBean: SMBCloudSDKDeviceCapabilityBean){
    val pair = susReqGetFishEyeCapability(deviceId,deviceKey,channelId)
    // Any nonzero first value leaves the bean's existing field untouched.
    if (pair.first == 0) capabilityBean.fishEyeCapability = pair.second
}
