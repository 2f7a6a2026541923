/*
 * Holds chosen microphone settings, with rate, encoding and input device as strings, parcelable
 * for passing between Android components.
 */
package com.jaltatia.smbdeveplatsdk.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Not a data class, so instances compare by identity.
 */
@Parcelize
class SMBCloudSDKMicrophoneConfig(
    var mute: Boolean = false,
    var volume: Int = 0,
    var noiseCancelling: Boolean = false,
    var echoCancelling: Boolean = false,
    var samplingRate: String = "",
    var encodeType: String = "",
    var inputDeviceType: String = "",
) : Parcelable
