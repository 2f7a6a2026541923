/*
 * Requests one channel's motor capability and stores it in the caller's capability bean.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKDeviceCapabilityBean

internal suspend fun SMBCloudSDKContext.loadMotorCapability(deviceId:String, deviceKey:String, channelId: Int, capabilityBean: SMBCloudSDKDeviceCapabilityBean){
    val pair = susReqGetMotorCapability(deviceId,deviceKey,channelId)
    // The bean changes only when the first value is 0; otherwise nothing is written.
    if (pair.first == 0) capabilityBean.motorCapability = pair.second
}
