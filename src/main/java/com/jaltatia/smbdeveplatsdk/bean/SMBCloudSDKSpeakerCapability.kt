/*
 * Describes speaker features as flags and lists and flattens them into a Parcel field by field;
 * createFromParcel reads them back in the same order, since a Parcel carries no field names.
 */
package com.jaltatia.smbdeveplatsdk.bean

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

data class SMBCloudSDKSpeakerCapability(
    var mute: Boolean = false,
    var supportVolume: Boolean = false,
    var outputDeviceList: ArrayList<String> = ArrayList(),
    var outputDeviceType: Boolean = false,
    var decodeType: ArrayList<String> = ArrayList(),
    var samplingRate: ArrayList<Int> = ArrayList()
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans go out as 1 or 0 and come back true for any non-zero int.
        dest.writeInt(if (mute) 1 else 0)
        dest.writeInt(if (supportVolume) 1 else 0)
        dest.writeStringList(outputDeviceList)
        dest.writeInt(if (outputDeviceType) 1 else 0)
        dest.writeStringList(decodeType)
        // The int list is written as its size followed by each element, so a two-element list
        // takes three ints: 2, then both values.
        dest.writeInt(samplingRate.size)
        samplingRate.forEach { dest.writeInt(it) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SMBCloudSDKSpeakerCapability> {
            override fun createFromParcel(source: Parcel): SMBCloudSDKSpeakerCapability {
                val mute = source.readInt() != 0
                val supportVolume = source.readInt() != 0
                val outputDeviceList = source.createStringArrayList()!!
                val outputDeviceType = source.readInt() != 0
                val decodeType = source.createStringArrayList()!!
                val samplingRateSize = source.readInt()
                // Capacity is preset to the read size and repeat adds exactly that many ints; a
                // negative size makes the ArrayList constructor throw.
                val samplingRate = ArrayList<Int>(samplingRateSize).apply {
                    repeat(samplingRateSize) { add(source.readInt()) }
                }
                return SMBCloudSDKSpeakerCapability(mute, supportVolume, outputDeviceList, outputDeviceType, decodeType, samplingRate)
            }

            override fun newArray(size: Int): Array<SMBCloudSDKSpeakerCapability?> {
                return arrayOfNulls(size)
            }
        }
    }
}
