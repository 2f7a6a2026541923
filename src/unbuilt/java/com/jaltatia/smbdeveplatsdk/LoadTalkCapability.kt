/*
 * Requests one channel's talk capability and writes it into the caller's capability bean.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKDeviceCapabilityBean

internal suspend fun SMBCloudSDKContext.loadTalkCapability(deviceId:String, deviceKey:String, channelId: Int, capabilityBean: SMBCloudSDKDeviceCapabilityBean){
    val pair = susReqGetTalkCapability(deviceId,deviceKey,channelId)
    // Only a first value of 0 causes the write; other values leave the field unchanged.
    if (pair.first == 0) capabilityBean.talkCapability = pair.second
}
