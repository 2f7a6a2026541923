/*
 * Carries a speaker's mute flag, volume and output device type across a Parcel as int, int,
 * string, defaulting the type to "Auto".
 */
package com.jaltatia.smbdeveplatsdk.bean

import android.os.Parcel
import android.os.Parcelable

class SMBCloudSDKSpeakerConfig (
    var mute:Boolean = false,
    var volume:Int = 0,
    var outputDeviceType:String = "Auto"
): Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Mute is stored as 1 or 0 and restored as true for any non-zero value.
        dest.writeInt(if (mute) 1 else 0)
        dest.writeInt(volume)
        dest.writeString(outputDeviceType)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SMBCloudSDKSpeakerConfig> {
            override fun createFromParcel(parcel: Parcel): SMBCloudSDKSpeakerConfig {
                // Reads mute, volume, then device type, matching writeToParcel; the !! fails only
                // on a null string slot.
                return SMBCloudSDKSpeakerConfig(
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<SMBCloudSDKSpeakerConfig?> {
                return arrayOfNulls(size)
            }
        }
    }

}
