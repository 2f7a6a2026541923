/*
 * Holds a total device count and an online device count, and moves both through an Android Parcel
 * as two ints.
 */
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
        override fun createFromParcel(parcel: Parcel): SMBDeviceOverview {
            // Reads the ints in the order writeToParcel wrote them; swapping either side would
            // exchange the total and online counts.
            return SMBDeviceOverview(parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<SMBDeviceOverview?> = arrayOfNulls(size)
    }
}
