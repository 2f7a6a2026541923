/*
 * Describes whether a camera supports focus, plus a list of range integers. It is parcelled as a
 * flag, a count, then each value, and the Creator reads them back in that order.
 */
package com.jaltatia.smbdeveplatsdk.bean

import android.os.Parcel
import android.os.Parcelable

data class SMBCloudSDKFocusCapability(
    var focusSupported: Boolean = false,
    var focusLimitedRange: ArrayList<Int> = ArrayList(),
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (focusSupported) 1 else 0)
        // Writing the count first tells the reader how many ints follow. For true and [10, 50],
        // the parcel holds 1, 2, 10, 50.
        parcel.writeInt(focusLimitedRange.size)
        focusLimitedRange.forEach {
            parcel.writeInt(it)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SMBCloudSDKFocusCapability> {
        override fun createFromParcel(parcel: Parcel): SMBCloudSDKFocusCapability {
            val focusSupported = parcel.readInt() != 0
            // The count sizes the list and bounds the read loop. A count of zero yields an empty
            // list.
            val size = parcel.readInt()
            val focusLimitedRange = ArrayList<Int>(size)
            for (i in 0 until size) {
                focusLimitedRange.add(parcel.readInt())
            }
            return SMBCloudSDKFocusCapability(focusSupported, focusLimitedRange)
        }

        override fun newArray(size: Int): Array<SMBCloudSDKFocusCapability?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SMBCloudSDKFocusCapability> = Creator()
    }
}
