/*
 * Carries a device identifier together with the error code of a failed operation, and flattens
 * both into a Parcel with the error code first and then the inherited identifier fields.
 */
package com.jaltatia.smbdeveplatsdk.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 设备失败信息（错误码及设备ID）
 */
internal class SMBCloudSDKDeviceFailInfo(
    val errorCode: Int = -1,
    qrCode: String = "",
    mac: String = "",
    channelId: Int = 1,
    childMac: String = ""
) : SMBCloudSDKDeviceID(
    qrCode,
    mac,
    channelId,
    childMac
) {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The error code must be written before the parent's fields, because createFromParcel
        // reads it as the first int.
        dest.writeInt(errorCode)
        super.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<SMBCloudSDKDeviceFailInfo> {
        override fun createFromParcel(parcel: Parcel): SMBCloudSDKDeviceFailInfo {
            // Reads the values in the order they were written: errorCode, qrCode, mac, channelId,
            // childMac. A null string becomes empty here instead of failing.
            return SMBCloudSDKDeviceFailInfo(
                parcel.readInt(),
                parcel.readString().orEmpty(),
                parcel.readString().orEmpty(),
                parcel.readInt(),
                parcel.readString().orEmpty()
            )
        }

        override fun newArray(size: Int): Array<SMBCloudSDKDeviceFailInfo?> {
            return arrayOfNulls(size)
        }
    }
}
