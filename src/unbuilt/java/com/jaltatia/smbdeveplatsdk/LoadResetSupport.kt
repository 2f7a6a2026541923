/*
 * Asks whether one channel supports position reset and records the answer in the bean.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKDeviceCapabilityBean

internal suspend fun SMBCloudSDKContext.loadResetSupport(deviceId:String, deviceKey:String, channelId: Int, capabilityBean: SMBCloudSDKDeviceCapabilityBean){
    val pair = susReqGetPtzResetSupport(deviceId,deviceKey,channelId)
    // Written only when the first value is 0; any other value leaves the flag as it was.
    if (pair.first == 0) capabilityBean.supportPositionReset = pair.second
}
