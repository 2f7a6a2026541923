/*
 * Holds one channel device's name, type, status, address and channel fields as a Parcelable value.
 * Every field has a default, so an instance can be built with no arguments.
 */
package com.jaltatia.smbdeveplatsdk.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class SMBCloudSDKChannelDevice(var deviceName: String = "",
                               var deviceType: String = "",
                               var deviceStatus: Int = -1,
                               var openStatus: Int = -1,
                               var deviceModel: String = "",
                               var ip: String = "",
                               var mac: String = "",
                               var channel: Int = 1) : Parcelable {

    /**
     * Only a deviceStatus of exactly 1 counts as online; the default of -1, and any other value,
     * reads as offline.
     */
    fun isOnline(): Boolean {
        return deviceStatus == 1
    }
}
