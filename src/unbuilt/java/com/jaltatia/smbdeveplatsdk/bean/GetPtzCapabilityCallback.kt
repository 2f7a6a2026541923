/*
 * Delivers an error code and the PTZ capability object in a single callback.
 */
package com.jaltatia.smbdeveplatsdk.bean

interface GetPtzCapabilityCallback {
    fun callback(errorCode: Int, ptzCapability: SMBCloudSDKPtzCapability)
}
