/*
 * Delivers an error code and the speaker capability object in a single callback.
 */
package com.jaltatia.smbdeveplatsdk.bean

interface GetSpeakerCapabilityCallback {
    fun callback(errorCode: Int, speakerCapability: SMBCloudSDKSpeakerCapability)
}
