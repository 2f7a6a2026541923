/*
 * Groups two SMBCloudSDKOsdTimeInfo entries, a font entry and a list of labels, and carries the
 * group across Android Parcels. The device-name helpers work only on the first label, and do
 * nothing or return a default when the list is empty. Parceling writes each nested object with its
 * own writeToParcel, then the label count and the labels. It reads them back through each type's
 * CREATOR in the same order.
 */
package com.jaltatia.smbdeveplatsdk.bean

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

class SMBCloudSDKOsdInfo(
    var data: SMBCloudSDKOsdTimeInfo = SMBCloudSDKOsdTimeInfo(),
    var week: SMBCloudSDKOsdTimeInfo = SMBCloudSDKOsdTimeInfo(),
    var font: SMBCloudSDKOSDFontInfo = SMBCloudSDKOSDFontInfo(),
    var labelInfoList: ArrayList<SMBCloudSDKOSDLabelInfo> = ArrayList()
): Parcelable {

    /**
     * 设备名称关联
     * @return
     */
    fun getChnNameLink2Dev(): String {
        // The list is never null here, so this only checks for emptiness. With no labels the name
        // reads as empty.
        if (labelInfoList.isNullOrEmpty()) {
            return ""
        }
        // Only the first label stands for the device-name link; any other labels are not
        // consulted.
        return labelInfoList[0].text
    }

    /**
     * 设备名称关联
     * @param chnNameLink2Dev
     */
    fun setChnNameLink2Dev(chnNameLink2Dev: String) {
        // With an empty list the name is dropped silently, because there is no label to hold it.
        if (!labelInfoList.isNullOrEmpty()) {
            labelInfoList[0].text = chnNameLink2Dev
        }
    }

    /**
     * 设备名称联动
     * @param isChecked
     */
    fun setLinkChn2DevEnabled(isChecked: Boolean) {
        if (!labelInfoList.isNullOrEmpty()) {
            // This sets the first label's ifShow flag to 1 or 0. Its ifLinkToDev flag is left as
            // it was.
            labelInfoList[0].setIfShowEnable(isChecked)
        }
    }

    /**
     * 是否已连接设备名称
     * @return
     */
    fun getLinkChn2DevEnabled(): Boolean {
        if (labelInfoList.isNullOrEmpty()) {
            return false
        }
        return labelInfoList[0].getIfShowEnable()
    }

    /**
     * 是否有开启的osd显示内容
     * @return
     */
    fun getOsdEditEnable(): Boolean {
        // The result is true when the data entry or any label is shown; week and font are not
        // counted. For example, with data hidden and labels [shown, hidden], the count is 1 and
        // the result is true.
        var enableCount = 0
        if (data.getIfShowEnable()) {
            enableCount++
        }
        labelInfoList.forEach { osdLabelBean ->
            if (osdLabelBean.getIfShowEnable()) {
                enableCount++
            }
        }
        return enableCount > 0
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        data.writeToParcel(dest,flags)
        week.writeToParcel(dest,flags)
        font.writeToParcel(dest,flags)
        // The count comes before the labels so that createFromParcel knows how many to read back.
        dest.writeInt(labelInfoList.size)
        labelInfoList.forEach {
            it.writeToParcel(dest,flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SMBCloudSDKOsdInfo> = object : Parcelable.Creator<SMBCloudSDKOsdInfo> {
            override fun createFromParcel(source: Parcel): SMBCloudSDKOsdInfo {
                // The read order must match writeToParcel: data, week, font, the count, then each
                // label.
                val data = SMBCloudSDKOsdTimeInfo.CREATOR.createFromParcel(source)
                val week = SMBCloudSDKOsdTimeInfo.CREATOR.createFromParcel(source)
                val font = SMBCloudSDKOSDFontInfo.CREATOR.createFromParcel(source)
                val labelInfoListCount = source.readInt()
                val labelInfoList = ArrayList<SMBCloudSDKOSDLabelInfo>(labelInfoListCount)
                repeat(labelInfoListCount) {
                    labelInfoList.add(SMBCloudSDKOSDLabelInfo.CREATOR.createFromParcel(source))
                }
                return SMBCloudSDKOsdInfo(data, week, font, labelInfoList)
            }

            override fun newArray(size: Int): Array<SMBCloudSDKOsdInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

}
