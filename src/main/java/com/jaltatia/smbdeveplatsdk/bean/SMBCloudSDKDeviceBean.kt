/*
 * Holds a device's identity, network, region, project and firmware fields as a Parcelable value,
 * and classifies the device from its deviceType string and its parent identifiers. A camera counts
 * as directly attached when both parent fields are empty, and as a channel camera when either one
 * is set, so the two checks never both hold.
 */
package com.jaltatia.smbdeveplatsdk.bean

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
class SMBCloudSDKDeviceBean(
    var qrCode: String = "",
    var deviceName: String = "",
    var deviceType: String = "",
    var deviceStatus: Int = -1,
    var openType: Int = 0,
    var openStatus: Int = 0,
    var deviceModel: String = "",
    var ip: String = "",
    var mac: String = "",
    var regionName: String = "",
    var regionId: String = "",
    var channelId: Int = -1,
    var parentMac: String = "",
    var parentQrCode: String = "",
    var projectId: String = "",
    var projectName: String = "",
    var firmwareVer: String = "",
    var hardwareVer: String = ""
) : Parcelable {

    // Not written to the parcel; starts empty after unparcelling.
    @IgnoredOnParcel
    var channelDeviceList: ArrayList<SMBCloudSDKDeviceBean> = ArrayList()

    fun isNVR(): Boolean {
        return deviceType == "NETWORKVIDEORECORDER"
    }

    fun isDirectedIPC(): Boolean {
        return deviceType == "SURVEILLANCECAMERA" && parentMac.isEmpty() && parentQrCode.isEmpty()
    }

    fun isChannelIPC(): Boolean {
        // A single parent identifier is enough: a camera with an empty parentMac but a non-empty
        // parentQrCode is still a channel camera.
        return deviceType == "SURVEILLANCECAMERA" && (parentMac.isNotEmpty() || parentQrCode.isNotEmpty())
    }

    /**
     * Only deviceStatus 1 is online; the default of -1 is offline.
     */
    fun isOnline(): Boolean {
        return deviceStatus == 1
    }
}
