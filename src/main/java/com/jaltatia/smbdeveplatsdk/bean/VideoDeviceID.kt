/*
 * Carries a qrCode string, a mac string and a channel number (default 1), and writes them to and
 * reads them from a Parcel in one fixed order.
 */
package com.jaltatia.smbdeveplatsdk.bean

import android.os.Parcel
import android.os.Parcelable

open class VideoDeviceID(
        val qrCode: String = "",
        val mac: String = "",
        val channelId: Int = 1
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(qrCode)
        dest.writeString(mac)
        dest.writeInt(channelId)
    }

    companion object CREATOR : Parcelable.Creator<VideoDeviceID> {

        override fun createFromParcel(parcel: Parcel): VideoDeviceID {
            // Reads in write order: qrCode, mac, then channelId; each !! throws if a string read
            // back is null.
            return VideoDeviceID(parcel.readString()!!, parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<VideoDeviceID?> = arrayOfNulls(size)
    }
}
