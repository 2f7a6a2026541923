/*
 * Delivers an error code and a list of playback scale capabilities in one callback.
 */
package com.jaltatia.smbdeveplatsdk.bean

interface GetScaleCapabilityCallback {
    fun callback(errorCode: Int, scaleCapabilityList: ArrayList<SMBCloudSDKPlaybackScaleCapability>)
}
