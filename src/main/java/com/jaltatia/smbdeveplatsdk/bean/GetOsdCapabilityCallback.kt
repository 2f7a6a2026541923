/*
 * Delivers an error code and the OSD capability object in a single callback.
 */
package com.jaltatia.smbdeveplatsdk.bean

interface GetOsdCapabilityCallback {
    fun callback(errorCode: Int, capability: SMBCloudSDKOsdCapability)
}
