/*
 * Holds a device's capability report: a label count, per-label length limits, Boolean support
 * flags and lists of selectable options, and carries it across Android Parcels. writeToParcel and
 * createFromParcel must handle the same fields in the same order. Booleans travel as the Ints 1 or
 * 0. The Int list travels as its size followed by its items. Each String list uses Parcel's
 * string-list pair, writeStringList and createStringArrayList. Any field added later has to go
 * into the same position in both methods, or every read after it shifts.
 */
package com.jaltatia.smbdeveplatsdk.bean

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

class SMBCloudSDKOsdCapability(
    // 字符显示通道数
    var labelInfoNum: Int = 0,
    // 各通道名称显示的最大字符数
    var labelInfoMaxLength: ArrayList<Int> = ArrayList(),
    // 位置是否可更改
    var positionLock: Boolean = false,
    // 是否可显示日期
    var dateSupport: Boolean = false,
    // 是否可显示星期
    var weekSupport: Boolean = false,
    // 日期显示可选项
    var displayMode: ArrayList<String> = ArrayList(),
    // 字体大小可选项
    var fontSize: ArrayList<String> = ArrayList(),
    // 字体颜色可选项
    var fontColor: ArrayList<String> = ArrayList(),
    // 是否支持通道关联到设备名称
    var linkChnToDevSupport: Boolean = false,
    // 是否支持显示当前倍率
    var zoomSupport: Boolean = false,
    // 倍率显示范围
    var zoomDisplayRange: ArrayList<String> = ArrayList(),
    // 是否支持显示当前码盘度数
    var azimuthSupport: Boolean = false,
    // 码盘度数显示范围
    var azimuthDisplayRange: ArrayList<String> = ArrayList(),
    // 是否支持显示当前预置位
    var presetSupport: Boolean = false,
    // 预置位显示范围
    var presetDisplayRange: ArrayList<String> = ArrayList(),
    // 是否支持osd自定义文本限制在64字以内
    var limitSizeTo64Support: Boolean = false,
    // 是否支持label_info支持自定义对齐
    var labelInfoAlignSupport: Boolean = false,
    // 是否支持电量显示
    var batteryLevelSupport: Boolean = false
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {

        // labelInfoNum is written on its own, apart from the list size below. Nothing here ties
        // the two together, so they may differ.
        dest.writeInt(this.labelInfoNum)
        // The size goes first so the reader knows how many Ints follow. For example, [16, 32] is
        // written as 2, 16, 32.
        dest.writeInt(this.labelInfoMaxLength.size)
        this.labelInfoMaxLength.map {
            dest.writeInt(it)
        }
        // Each Boolean becomes 1 or 0, and the reader treats any nonzero Int as true.
        dest.writeInt(if (this.positionLock) 1 else 0)
        dest.writeInt(if (this.dateSupport) 1 else 0)
        dest.writeInt(if (this.weekSupport) 1 else 0)
        // writeStringList writes the list's size and then each string. createStringArrayList reads
        // that back into a new ArrayList.
        dest.writeStringList(this.displayMode)
        dest.writeStringList(this.fontSize)
        dest.writeStringList(this.fontColor)
        dest.writeInt(if (this.linkChnToDevSupport) 1 else 0)
        dest.writeInt(if (this.zoomSupport) 1 else 0)
        dest.writeStringList(this.zoomDisplayRange)
        dest.writeInt(if (this.azimuthSupport) 1 else 0)
        dest.writeStringList(this.azimuthDisplayRange)
        dest.writeInt(if (this.presetSupport) 1 else 0)
        dest.writeStringList(this.presetDisplayRange)
        // These last three flags close the layout, so the reader must also handle them last, in
        // this order.
        dest.writeInt(if (this.limitSizeTo64Support) 1 else 0)
        dest.writeInt(if (this.labelInfoAlignSupport) 1 else 0)
        dest.writeInt(if (this.batteryLevelSupport) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SMBCloudSDKOsdCapability> = object : Parcelable.Creator<SMBCloudSDKOsdCapability> {
            override fun createFromParcel(source: Parcel): SMBCloudSDKOsdCapability {

                // Reads mirror writeToParcel exactly. Reading one field out of order would
                // misplace every field after it.
                val labelInfoNum = source.readInt()

                val labelInfoMaxLengthCount = source.readInt()
                // The capacity is taken from the count that was written. A count of 0 gives an
                // empty list and reads no items.
                val labelInfoMaxLength = ArrayList<Int>(labelInfoMaxLengthCount)
                repeat(labelInfoMaxLengthCount) {
                    labelInfoMaxLength.add(source.readInt())
                }
                // Any nonzero value counts as true, not only the 1 the writer uses.
                val positionLock = source.readInt() != 0
                val dateSupport = source.readInt() != 0
                val weekSupport = source.readInt() != 0
                // The !! holds for parcels from writeToParcel: the list fields are never null, so
                // no null-list marker is ever written.
                val displayMode = source.createStringArrayList()!!
                val fontSize = source.createStringArrayList()!!
                val fontColor = source.createStringArrayList()!!
                val linkChnToDevSupport = source.readInt() != 0
                val zoomSupport = source.readInt() != 0
                val zoomDisplayRange = source.createStringArrayList()!!
                val azimuthSupport = source.readInt() != 0
                val azimuthDisplayRange = source.createStringArrayList()!!
                val presetSupport = source.readInt() != 0
                val presetDisplayRange = source.createStringArrayList()!!
                val limitSizeTo64Support = source.readInt() != 0
                val labelInfoAlignSupport = source.readInt() != 0
                val batteryLevelSupport = source.readInt() != 0
                // The arguments are positional and must stay in constructor order. Two adjacent
                // Booleans or lists in the wrong place would still compile.
                return SMBCloudSDKOsdCapability(
                    labelInfoNum,
                    labelInfoMaxLength,
                    positionLock,
                    dateSupport,
                    weekSupport,
                    displayMode,
                    fontSize,
                    fontColor,
                    linkChnToDevSupport,
                    zoomSupport,
                    zoomDisplayRange,
                    azimuthSupport,
                    azimuthDisplayRange,
                    presetSupport,
                    presetDisplayRange,
                    limitSizeTo64Support,
                    labelInfoAlignSupport,
                    batteryLevelSupport
                    )
            }

            override fun newArray(size: Int): Array<SMBCloudSDKOsdCapability?> {
                return arrayOfNulls(size)
            }
        }
    }


}
