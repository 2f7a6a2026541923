/*
 * Delivers an error code and the current speaker configuration in a single callback.
 */
package com.jaltatia.smbdeveplatsdk.bean

interface GetSpeakerConfigCallback {
    fun callback(errorCode: Int, speakerConfig: SMBCloudSDKSpeakerConfig)
}
