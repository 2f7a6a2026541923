/*
 * Describes a region with a parent id, a child flag, ordering, level, type and device totals, plus
 * a map of device overviews by key. It moves through Parcels with the nine scalar fields first, in
 * a fixed order. The map follows as a count and then key/value pairs, and each value is written
 * and read by SMBDeviceOverview's own Parcel methods.
 */
package com.jaltatia.smbdeveplatsdk.bean

import android.os.Parcel
import android.os.Parcelable

data class SMBCloudSDKRegionBean(
    var regionId: String = "",
    var regionName: String = "",
    var parentRegionId: String = "",
    var hasChildren: Boolean = false,
    var order: Int = 0,
    var level: Int = 0,
    var regionType: Int = 0,
    var totalDevNum: Int = 0,
    var totalDevOnlineNum: Int = 0,
    var deviceNumberMap: HashMap<String, SMBDeviceOverview> = hashMapOf()
) : Parcelable {

    /**
     * Reading must mirror writeToParcel exactly: the nine scalars, then the map count and its
     * entries.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        hashMapOf<String, SMBDeviceOverview>().apply {
            // This is the size written just before the entries. A map with 2 entries reads 2, then
            // key, value, key, value.
            val count = parcel.readInt()
            for (i in 0 until count) {
                val key = parcel.readString()
                val value = SMBDeviceOverview.CREATOR.createFromParcel(parcel)
                // A null key still consumes its value from the parcel, which keeps later reads
                // aligned, but that entry is dropped.
                key?.let { this[key] = value }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(regionId)
        parcel.writeString(regionName)
        parcel.writeString(parentRegionId)
        parcel.writeInt(if (hasChildren) 1 else 0)
        parcel.writeInt(order)
        parcel.writeInt(level)
        parcel.writeInt(regionType)
        parcel.writeInt(totalDevNum)
        parcel.writeInt(totalDevOnlineNum)

        // The size goes first so the reader knows how many pairs follow. HashMap order is not
        // fixed, but each key is written directly before its own value.
        parcel.writeInt(deviceNumberMap.size)
        for ((key, value) in deviceNumberMap) {
            parcel.writeString(key)
            value.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SMBCloudSDKRegionBean> {
        override fun createFromParcel(parcel: Parcel): SMBCloudSDKRegionBean {
            return SMBCloudSDKRegionBean(parcel)
        }

        override fun newArray(size: Int): Array<SMBCloudSDKRegionBean?> {
            return arrayOfNulls(size)
        }
    }

}
