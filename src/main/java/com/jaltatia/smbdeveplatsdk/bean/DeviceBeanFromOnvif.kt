/*
 * Holds a device's address, identity and add-state fields, parcels them for passing between
 * Android components, and defines a sort order. The Parcel constructor and writeToParcel must keep
 * the same field order, and sorting puts higher subType first, then lower last IP segment.
 */
package com.jaltatia.smbdeveplatsdk.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * isAdded has a default but required parameters follow it, so positional calls must still pass it
 * and only named arguments can skip it.
 */
class DeviceBeanFromOnvif(val mac: String, val id: Long, var port: Int, val subType: Int, val alias: String, val ip: String, val type: Int, var isAdded: Boolean = false, val qrCode: String, var activateType: Int, val featureType: Int, val username: String, val model: String) : Parcelable, Comparable<DeviceBeanFromOnvif> {
    /**
     * Reads fields in the exact order writeToParcel writes them; a null string becomes an empty
     * one, and any nonzero byte means true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readByte() != 0.toByte(),
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun compareTo(deviceOther: DeviceBeanFromOnvif): Int {
        return if (this.subType != deviceOther.subType) {
            // 若 sub_type 不同，根据 sub_type 值倒序排列
            deviceOther.subType - this.subType
        } else {
            // 若 sub_type 相同，根据 IP 地址最后一段的整数值升序排列
            try {
                // Kotlin split treats the dot literally; fewer than four parts throws
                // IndexOutOfBoundsException and a non-numeric part throws NumberFormatException,
                // both caught below.
                val deviceIpIntPart = this.ip.split(".")[3]
                val deviceOtherIpIntPart = deviceOther.ip.split(".")[3]
                Integer.valueOf(deviceIpIntPart).compareTo(deviceOtherIpIntPart.toInt())
            } catch (e: Exception) {
                // IP 段数不足或无法解析为整数的设备排在前面，两者都无法解析时视为相等
                compareValues(this.ip.split(".").getOrNull(3)?.toIntOrNull(), deviceOther.ip.split(".").getOrNull(3)?.toIntOrNull())
            }
        }
    }

    /**
     * Only type 0 counts as IPC and only type 1 as NVR, so any other value satisfies neither
     * check.
     */
    fun isIPC(): Boolean {
        return type == 0
    }

    fun isNVR(): Boolean {
        return type == 1
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mac)
        parcel.writeLong(id)
        parcel.writeInt(port)
        parcel.writeInt(subType)
        parcel.writeString(alias)
        parcel.writeString(ip)
        parcel.writeInt(type)
        parcel.writeByte(if (isAdded) 1 else 0)
        parcel.writeString(qrCode)
        parcel.writeInt(activateType)
        parcel.writeInt(featureType)
        parcel.writeString(username)
        parcel.writeString(model)
    }

    companion object CREATOR : Parcelable.Creator<DeviceBeanFromOnvif> {
        override fun createFromParcel(parcel: Parcel): DeviceBeanFromOnvif {
            return DeviceBeanFromOnvif(parcel)
        }

        override fun newArray(size: Int): Array<DeviceBeanFromOnvif?> {
            return arrayOfNulls(size)
        }
    }
}
