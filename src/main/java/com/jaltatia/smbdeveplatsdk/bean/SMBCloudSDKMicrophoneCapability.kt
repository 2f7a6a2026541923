/*
 * Holds microphone feature flags and supported encoding and sampling-rate lists, parcelable for
 * passing between Android components.
 */
package com.jaltatia.smbdeveplatsdk.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.ArrayList

/**
 * By default every flag is false and both lists are empty; data-class equality compares all ten
 * properties.
 */
@Parcelize
data class SMBCloudSDKMicrophoneCapability(
    var mute: Boolean = false,
    var supportVolume: Boolean = false,
    var noiseCancelling: Boolean = false,
    var echoCancelling: Boolean = false,
    var aec: Boolean = false,
    var vad: Boolean = false,
    var channels: Boolean = false,
    var inputDeviceType: Boolean = false,
    var encodeType: ArrayList<String> = arrayListOf(),
    var samplingRate: ArrayList<Int> = arrayListOf()
) : Parcelable
