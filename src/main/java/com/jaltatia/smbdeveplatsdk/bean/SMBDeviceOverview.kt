package com.jaltatia.smbdeveplatsdk.bean

import android.os.Parcel
import android.os.Parcelable

data class SMBDeviceOverview(var totalDevNum: Int = 0, var totalDevOnlineNum: Int = 0) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(totalDevNum)
        dest.writeInt(totalDevOnlineNum)
    }

    companion object CREATOR : Parcelable.Creator<SMBDeviceOverview> {
        override fun createFromParcel(p: Parcel): SMBDeviceOverview {
            // createFromParcel reads both ints in the order writeToParcel writes them; swapping
            // either side mixes up the total and online counts.
            return SMBDeviceOverview(p.readInt(), p.readInt())
        }

        override fun newArray(p0: Int): Array<SMBDeviceOverview?> = arrayOfNulls(p0)
    }
}
