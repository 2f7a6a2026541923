/*
 * Delivers, in one callback, an error code, a talk-support flag, and the microphone and speaker
 * capability objects together.
 */
package com.jaltatia.smbdeveplatsdk.bean

interface GetTalkCapabilityCallback {
    fun callback(
        errorCode: Int,
        talkSupport: Boolean,
        microphoneCapability: SMBCloudSDKMicrophoneCapability,
        speakerCapability: SMBCloudSDKSpeakerCapability
    )
}
