/*
 * Holds one positioned text label (coordinates, show flag, text, name, link flag, alignment) and
 * carries it across Android Parcels. The Int flags ifShow and ifLinkToDev use 1 for yes, 0 for no
 * and 2 for not supported. The Boolean helpers read only 1 as true and write only 1 or 0, so
 * setting a flag through them replaces a 2. writeToParcel and CREATOR must keep one field order:
 * three Ints, two Strings, an Int, then a String.
 */
package com.jaltatia.smbdeveplatsdk.bean

import android.os.Parcel
import android.os.Parcelable

class SMBCloudSDKOSDLabelInfo(
    /**
     * 水平坐标
     */
    var horizontalCoordinate: Int = 0,
    /**
     * 竖直坐标
     */
    var verticalCoordinate: Int = 0,
    /**
     * 是否显示 1：是 0:否 2: 不支持
     */
    var ifShow: Int = 2,
    /**
     * 显示内容
     */
    var text: String = "",
    /**
     * 标签名称
     */
    var labelName: String = "",
    /**
     * 是否和通道相关联(联动通道用) 1：是 0:否 2: 不支持
     */
    var ifLinkToDev: Int = 2,
    /**
     * 文本对齐方式
     */
    var alignType: String = ""
) : Parcelable {

    /**
     * 标签是否和通道联动
     * @return
     */
    fun getIfLinkToDevEnable(): Boolean {
        // A stored 2 (not supported) reads as false, the same as 0.
        return ifLinkToDev == 1
    }

    /**
     * 标签是否和通道联动
     * @param ifLinkToDevEnable
     */
    fun setIfLinkToDevEnable(ifLinkToDevEnable: Boolean) {
        // Writes 1 or 0 only, so a label marked 2 loses that value once this is called.
        ifLinkToDev = if (ifLinkToDevEnable) 1 else 0
    }

    /**
     * 标签是否显示
     * @return
     */
    fun getIfShowEnable(): Boolean {
        // As with the link flag, both 0 and 2 give false here.
        return ifShow == 1
    }

    /**
     * 标签是否显示
     * @param ifShowEnable
     */
    fun setIfShowEnable(ifShowEnable: Boolean) {
        ifShow = if (ifShowEnable) 1 else 0
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order here is the order createFromParcel reads in; moving or adding a field means
     * changing both places together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.horizontalCoordinate)
        dest.writeInt(this.verticalCoordinate)
        dest.writeInt(this.ifShow)
        dest.writeString(this.text)
        dest.writeString(this.labelName)
        dest.writeInt(this.ifLinkToDev)
        dest.writeString(this.alignType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SMBCloudSDKOSDLabelInfo> = object : Parcelable.Creator<SMBCloudSDKOSDLabelInfo> {
            override fun createFromParcel(source: Parcel): SMBCloudSDKOSDLabelInfo {
                // The arguments follow the constructor's parameter order, which matches the write
                // order. The !! checks hold for parcels written by writeToParcel, because the
                // String fields are non-null.
                return SMBCloudSDKOSDLabelInfo(
                    source.readInt(),
                    source.readInt(),
                    source.readInt(),
                    source.readString()!!,
                    source.readString()!!,
                    source.readInt(),
                    source.readString()!!
                )
            }

            override fun newArray(size: Int): Array<SMBCloudSDKOSDLabelInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
