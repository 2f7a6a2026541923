/*
 * Parcelable result for one device add attempt, carrying its uuid, an error code and a message.
 */
package com.jaltatia.smbdeveplatsdk.bean

import android.os.Parcel
import android.os.Parcelable

class AddIpcResult(val uuid: String = "", val errorCode: Int = 0, val message: String = ""): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match the read order in createFromParcel, or values land in the wrong
     * fields when unparcelled.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uuid)
        dest.writeInt(errorCode)
        dest.writeString(message)
    }

    companion object CREATOR : Parcelable.Creator<AddIpcResult> {
        override fun createFromParcel(parcel: Parcel): AddIpcResult {
            return AddIpcResult(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AddIpcResult?> {
            return arrayOfNulls(size)
        }
    }
}
