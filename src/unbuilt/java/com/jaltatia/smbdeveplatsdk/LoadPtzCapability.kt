/*
 * Requests one channel's PTZ capability and stores it in the caller's capability bean.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKDeviceCapabilityBean

internal suspend fun SMBCloudSDKContext.loadPtzCapability(deviceId:String, deviceKey:String, channelId: Int, capabilityBean: SMBCloudSDKDeviceCapabilityBean){
    val pair = susReqGetPtzCapability(deviceId,deviceKey,channelId)
    // A nonzero first value skips the write, so earlier contents of the field remain.
    if (pair.first == 0) capabilityBean.ptzCapability = pair.second
}
