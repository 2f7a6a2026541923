/*
 * Groups a device's capability records and parcels them by calling each nested record's own
 * writeToParcel and CREATOR. Between these calls it writes two booleans and a counted list. The
 * nested records carry no type tags, so the reader consumes values purely by position.
 * writeToParcel and createFromParcel must keep the same sequence, and each nested writer must
 * match its own reader exactly, or every later field is misread.
 */
package com.jaltatia.smbdeveplatsdk.bean

import android.os.Parcel
import android.os.Parcelable

internal class SMBCloudSDKDeviceCapabilityBean constructor(
    var moduleSpec: SMBCloudSDKModuleSpec = SMBCloudSDKModuleSpec(),
    var isSupportZoom: Boolean = false,
    var isSupportPositionReset: Boolean = false,
    var fishEyeCapability: SMBCloudSDKFishEyeCapability = SMBCloudSDKFishEyeCapability(),
    var playbackScaleCapabilityList: ArrayList<SMBCloudSDKPlaybackScaleCapability> = ArrayList<SMBCloudSDKPlaybackScaleCapability>(),
    var ptzCapability: SMBCloudSDKPtzCapability = SMBCloudSDKPtzCapability(),
    var focusCapability: SMBCloudSDKFocusCapability = SMBCloudSDKFocusCapability(),
    var talkCapability: SMBCloudSDKTalkCapability = SMBCloudSDKTalkCapability(),
    var motorCapability: SMBCloudSDKMotorCapability = SMBCloudSDKMotorCapability()
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        moduleSpec.writeToParcel(dest, flags)
        // The booleans go as 1 or 0, and the reader treats any nonzero value as true.
        dest.writeInt(if (isSupportZoom) 1 else 0)
        dest.writeInt(if (isSupportPositionReset) 1 else 0)
        fishEyeCapability.writeToParcel(dest, flags)
        // The size comes before the elements so the reader knows how many records to read. An
        // empty list writes only 0, while three entries write 3 followed by three records.
        dest.writeInt(playbackScaleCapabilityList.size)
        for (capability: SMBCloudSDKPlaybackScaleCapability in playbackScaleCapabilityList) {
            capability.writeToParcel(dest, flags)
        }
        ptzCapability.writeToParcel(dest, flags)
        focusCapability.writeToParcel(dest, flags)
        talkCapability.writeToParcel(dest, flags)
        motorCapability.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<SMBCloudSDKDeviceCapabilityBean> {
        override fun createFromParcel(parcel: Parcel): SMBCloudSDKDeviceCapabilityBean {
            // Starts from a default bean, whose fields are each replaced below in write order.
            val deviceCapabilityBean = SMBCloudSDKDeviceCapabilityBean()
            deviceCapabilityBean.moduleSpec = SMBCloudSDKModuleSpec.CREATOR.createFromParcel(parcel)
            deviceCapabilityBean.isSupportZoom = parcel.readInt() != 0
            deviceCapabilityBean.isSupportPositionReset = parcel.readInt() != 0
            deviceCapabilityBean.fishEyeCapability = SMBCloudSDKFishEyeCapability.CREATOR.createFromParcel(parcel)
            val playbackScaleCapabilityListSize: Int = parcel.readInt()
            // The capacity is preset from the count just read. With 0, the loop runs no times and
            // the result is an empty list.
            val playbackScaleCapabilityList: ArrayList<SMBCloudSDKPlaybackScaleCapability> = ArrayList<SMBCloudSDKPlaybackScaleCapability>(playbackScaleCapabilityListSize)
            for (i: Int in 0 until playbackScaleCapabilityListSize) {
                playbackScaleCapabilityList.add(SMBCloudSDKPlaybackScaleCapability.CREATOR.createFromParcel(parcel))
            }
            deviceCapabilityBean.playbackScaleCapabilityList = playbackScaleCapabilityList
            // Reading resumes right after the last scale record, so a wrong count would misalign
            // this and the following records.
            deviceCapabilityBean.ptzCapability = SMBCloudSDKPtzCapability.CREATOR.createFromParcel(parcel)
            deviceCapabilityBean.focusCapability = SMBCloudSDKFocusCapability.CREATOR.createFromParcel(parcel)
            deviceCapabilityBean.talkCapability = SMBCloudSDKTalkCapability.CREATOR.createFromParcel(parcel)
            deviceCapabilityBean.motorCapability = SMBCloudSDKMotorCapability.CREATOR.createFromParcel(parcel)
            return deviceCapabilityBean
        }

        override fun newArray(size: Int): Array<SMBCloudSDKDeviceCapabilityBean?> {
            return arrayOfNulls(size)
        }
    }
}
