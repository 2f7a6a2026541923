/*
 * Describes a named preset with an id and a read-only flag. It moves through Parcels as two
 * strings followed by an int.
 */
package com.jaltatia.smbdeveplatsdk.bean

import android.os.Parcel
import android.os.Parcelable

class SMBCloudSDKPresetInfo(
    var presetId: String = "",
    var name: String = "",
    var readOnly: Boolean = false
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<SMBCloudSDKPresetInfo> {
        override fun createFromParcel(parcel: Parcel): SMBCloudSDKPresetInfo {
            return SMBCloudSDKPresetInfo(parcel)
        }

        override fun newArray(size: Int): Array<SMBCloudSDKPresetInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Any nonzero int reads back as readOnly true, while writeToParcel stores only 1 or 0. A null
     * string at either read makes !! throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
            parcel.readInt() != 0
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(presetId)
        parcel.writeString(name)
        parcel.writeInt(if (readOnly) 1 else 0)
    }
}
