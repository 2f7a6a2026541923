/*
 * Requests one channel's playback scale list and stores it in the caller's capability bean.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKDeviceCapabilityBean

internal suspend fun SMBCloudSDKContext.loadScaleCapability(deviceId:String, deviceKey:String, channelId: Int, capabilityBean: SMBCloudSDKDeviceCapabilityBean){
    val pair = susReqGetScaleCapability(deviceId,deviceKey,channelId)
    // The list is replaced only when the first value is 0; otherwise it stays unchanged.
    if (pair.first == 0) capabilityBean.playbackScaleCapabilityList = pair.second
}
