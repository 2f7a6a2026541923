/*
 * Asks whether one channel supports zoom and records the answer in the capability bean.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKDeviceCapabilityBean

internal suspend fun SMBCloudSDKContext.loadZoomSupport(deviceId:String, deviceKey:String, channelId: Int, capabilityBean: SMBCloudSDKDeviceCapabilityBean){
    val pair = susReqGetPtzZoomSupport(deviceId,deviceKey,channelId)
    // A nonzero first value leaves the bean's existing zoom flag in place.
    if (pair.first == 0) capabilityBean.supportZoom = pair.second
}
