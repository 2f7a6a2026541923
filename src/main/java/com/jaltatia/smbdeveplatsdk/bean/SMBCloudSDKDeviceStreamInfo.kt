/*
 * Holds ten stream settings and copies them through a Parcel as a flat run of strings and ints.
 * The Parcel carries no field names, so writeToParcel and createFromParcel must list the fields in
 * exactly the same order. Any change to one method, such as adding, removing or reordering a
 * field, must be made in the other as well.
 */
package com.jaltatia.smbdeveplatsdk.bean

import android.os.Parcel
import android.os.Parcelable

internal class SMBCloudSDKDeviceStreamInfo constructor(
    var type: String = "",
    var encodeType: String = "",
    var frameRate: Int = 0,
    var bitRate: Int = 0,
    var bitRateType: String = "",
    var resolution: String = "",
    var quality: Int = 0,
    var ifOpenSmartCodec: Boolean = false,
    var virtualFrameNum: Int = 0,
    var digitalQuality: Int = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes four strings and six ints in total. The boolean is one of the ints, because it is
     * sent as a number.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(encodeType)
        dest.writeInt(frameRate)
        dest.writeInt(bitRate)
        dest.writeString(bitRateType)
        dest.writeString(resolution)
        dest.writeInt(quality)
        // The flag is stored as an int: 1 for true and 0 for false.
        dest.writeInt(if (ifOpenSmartCodec) 1 else 0)
        dest.writeInt(virtualFrameNum)
        dest.writeInt(digitalQuality)
    }

    companion object CREATOR : Parcelable.Creator<SMBCloudSDKDeviceStreamInfo> {
        override fun createFromParcel(parcel: Parcel): SMBCloudSDKDeviceStreamInfo {
            // Starts from the defaults and replaces each one in write order. The `!!` reads throw
            // if a null string comes back.
            return SMBCloudSDKDeviceStreamInfo().apply {
                type = parcel.readString()!!
                encodeType = parcel.readString()!!
                frameRate = parcel.readInt()
                bitRate = parcel.readInt()
                bitRateType = parcel.readString()!!
                resolution = parcel.readString()!!
                quality = parcel.readInt()
                // Any nonzero int reads back as true, so a written 1 restores true and a written 0
                // restores false.
                ifOpenSmartCodec = parcel.readInt() != 0
                virtualFrameNum = parcel.readInt()
                digitalQuality = parcel.readInt()
            }
        }

        override fun newArray(size: Int): Array<SMBCloudSDKDeviceStreamInfo?> {
            return arrayOfNulls(size)
        }
    }
}
