/*
 * Holds one storage card's index plus six string details and flattens them into a Parcel as an int
 * followed by six strings, read back in the same positional order.
 */
package com.jaltatia.smbdeveplatsdk.bean

import android.os.Parcel
import android.os.Parcelable

class SMBCloudSDKSdCardInfo(
    var index:Int = 0,
    var permission:String = "",
    var totalSpace:String = "",
    var freeSpace:String = "",
    var status:String = "",
    var recordDuration:String = "",
    var recordStartTime:String = ""
): Parcelable{

    /**
     * Zero means the flattened form carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        parcel.writeString(permission)
        parcel.writeString(totalSpace)
        parcel.writeString(freeSpace)
        parcel.writeString(status)
        parcel.writeString(recordDuration)
        parcel.writeString(recordStartTime)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SMBCloudSDKSdCardInfo> {
            // Arguments are read in writeToParcel's order; each !! throws a NullPointerException
            // on a null string, which writeToParcel never writes since every property is non-null.
            override fun createFromParcel(parcel: Parcel): SMBCloudSDKSdCardInfo {
                return SMBCloudSDKSdCardInfo(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            // Used when a typed array of this class is unparceled; every slot starts null.
            override fun newArray(size: Int): Array<SMBCloudSDKSdCardInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
