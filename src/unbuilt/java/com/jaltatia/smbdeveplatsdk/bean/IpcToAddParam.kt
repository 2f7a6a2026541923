/*
 * Extends the not-added IPC info with a username and password, so the credentials travel through a
 * Parcel together with the device's details.
 */
package com.jaltatia.smbdeveplatsdk.bean

import android.os.Parcel
import android.os.Parcelable

class IpcToAddParam(
    var username: String = "",
    var password: String = "",
    uuid: String = "",
    name: String = "",
    ip: String = "",
    port: String = "",
    connectProtocol: String = "",
    activateStatus: Int = 0
) : SMBCloudSDKNotAddedIpcInfo(
    uuid,
    name,
    ip,
    port,
    connectProtocol,
    activateStatus
) {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(username)
        parcel.writeString(password)
        // The credentials go first, so the reader takes the first two strings as username and
        // password before the parent's values.
        super.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<IpcToAddParam> {
        override fun createFromParcel(parcel: Parcel): IpcToAddParam {
            // Reads the remaining five strings and one int in the parent's constructor order. Any
            // null string read back becomes empty.
            return IpcToAddParam(
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<IpcToAddParam?> {
            return arrayOfNulls(size)
        }
    }
}
