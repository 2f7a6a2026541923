/*
 * Identifies a device by QR code, MAC, channel number and child MAC. It writes these four values
 * to a Parcel in a fixed order, and createFromParcel reads them back in that same order.
 */
package com.jaltatia.smbdeveplatsdk.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 设备ID信息
 */
internal open class SMBCloudSDKDeviceID constructor(var qrCode: String = "", var mac: String = "", var channelId: Int = -1, var childMac: String = "") :
    Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A Parcel stores no field names, so the reader depends only on this sequence: string, string,
     * int, string.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(qrCode)
        dest.writeString(mac)
        dest.writeInt(channelId)
        dest.writeString(childMac)
    }

    companion object CREATOR : Parcelable.Creator<SMBCloudSDKDeviceID> {
        override fun createFromParcel(parcel: Parcel): SMBCloudSDKDeviceID {
            // Builds a default instance and then overwrites each field in write order. A `!!` read
            // throws NullPointerException if the Parcel returns a null string.
            return SMBCloudSDKDeviceID().apply {
                qrCode = parcel.readString()!!
                mac = parcel.readString()!!
                channelId = parcel.readInt()
                childMac = parcel.readString()!!
            }
        }

        override fun newArray(size: Int): Array<SMBCloudSDKDeviceID?> {
            return arrayOfNulls(size)
        }
    }
}
