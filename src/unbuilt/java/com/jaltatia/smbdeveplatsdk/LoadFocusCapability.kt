/*
 * Requests one channel's focus capability and writes it into the caller's capability bean.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKDeviceCapabilityBean

internal suspend fun SMBCloudSDKContext.loadFocusCapability(deviceId:String, deviceKey:String, channelId: Int, capabilityBean: SMBCloudSDKDeviceCapabilityBean){
    val pair = susReqGetFocusCapability(deviceId,deviceKey,channelId)
    // Only a first value of 0 updates the bean; otherwise it keeps its previous value.
    if (pair.first == 0) capabilityBean.focusCapability = pair.second
}
