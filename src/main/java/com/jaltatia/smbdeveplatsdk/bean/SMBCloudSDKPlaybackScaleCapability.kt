/*
 * Carries a playback speed, written as a text fraction, together with a second string through
 * Parcels. It splits the fraction into a numerator and a denominator when asked.
 */
package com.jaltatia.smbdeveplatsdk.bean

import android.os.Parcel
import android.os.Parcelable

data class SMBCloudSDKPlaybackScaleCapability(
    var scale: String = "",
    var changePts: String = ""
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<SMBCloudSDKPlaybackScaleCapability> {
        override fun createFromParcel(parcel: Parcel): SMBCloudSDKPlaybackScaleCapability {
            return SMBCloudSDKPlaybackScaleCapability(parcel)
        }

        override fun newArray(size: Int): Array<SMBCloudSDKPlaybackScaleCapability?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The !! throws if a null string was read. writeToParcel writes the two non-null properties in
     * this same order.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(scale)
        parcel.writeString(changePts)
    }

    /**
     * For "1/4" this returns 1 and the denominator getter returns 4. With no slash, as in "2",
     * both getters return 2. An empty or non-numeric part yields 1.
     */
    fun getSpeedNumerator(): Int {
        return scale.split("/").first().toIntOrNull() ?: 1
    }

    fun getSpeedDenominator(): Int {
        return scale.split("/").last().toIntOrNull() ?: 1
    }
}
