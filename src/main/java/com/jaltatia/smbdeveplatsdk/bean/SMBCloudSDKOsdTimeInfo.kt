/*
 * Holds a screen position and a show flag for an on-screen time display, and carries them across
 * Android Parcels as three ints in a fixed order. The Boolean accessors convert the int flag to
 * and from true/false.
 */
package com.jaltatia.smbdeveplatsdk.bean

import android.os.Parcel
import android.os.Parcelable

class SMBCloudSDKOsdTimeInfo(
    var horizontalCoordinate: Int = 0,
    var verticalCoordinate: Int = 0,
    var ifShow: Int = 2
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<SMBCloudSDKOsdTimeInfo> {
        override fun createFromParcel(parcel: Parcel): SMBCloudSDKOsdTimeInfo {
            return SMBCloudSDKOsdTimeInfo(parcel)
        }

        override fun newArray(size: Int): Array<SMBCloudSDKOsdTimeInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads the three ints in the same order that writeToParcel writes them. Reordering only one
     * side would swap the coordinates and the flag.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(horizontalCoordinate)
        parcel.writeInt(verticalCoordinate)
        parcel.writeInt(ifShow)
    }

    /**
     * Only 1 counts as enabled, so the default 2, like any value other than 1, reads as false.
     */
    fun getIfShowEnable(): Boolean {
        return ifShow == 1
    }

    /**
     * The flag can only be set to 1 or 0 here, so the default 2 cannot be restored through this
     * setter.
     */
    fun setIfShowEnable(newValue: Boolean) {
        ifShow = if (newValue) {
            1
        } else {
            0
        }
    }
}
