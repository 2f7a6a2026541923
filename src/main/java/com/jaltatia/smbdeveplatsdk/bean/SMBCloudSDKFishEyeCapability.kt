/*
 * Holds a fisheye camera's capability set: mode name lists, an invalid-pixel value as text, a
 * video type, calibration flags and circle geometry. Helper getters turn raw fields into render
 * types: mode strings become DisplayMode values and the pixel string becomes a scaled float.
 * equals and hashCode compare the same ten constructor fields. isEmpty compares against a default
 * instance built on first use. The instance can be written to an Android Parcel and rebuilt
 * through CREATOR, and both sides must use the same field order.
 */
package com.jaltatia.smbdeveplatsdk.bean

import android.os.Parcel
import android.os.Parcelable
import com.jaltatia.render.common.DisplayMode

data class SMBCloudSDKFishEyeCapability(
    var setModes: ArrayList<String> = ArrayList(),
    var topDisplayModes: ArrayList<String> = ArrayList(),
    var wallDisplayModes: ArrayList<String> = ArrayList(),
    var invalidPixel: String = "",
    var osdInVideo: Boolean = false,
    var videoType: String = "",
    var centerCalibration: Boolean = false,
    var circleCenterX: Int = 0,
    var circleCenterY: Int = 0,
    var radius: Int = 0,
) : Parcelable {


    /**
     * Holds the cached default instance. It is built only on first access, and equals, hashCode
     * and the parcel ignore it.
     */
    private var _emptyFishEyeCapability: SMBCloudSDKFishEyeCapability? = null
    private val emptyFishEyeCapability: SMBCloudSDKFishEyeCapability
        get() {
            if (_emptyFishEyeCapability == null) {
                this._emptyFishEyeCapability = SMBCloudSDKFishEyeCapability()
            }
            return _emptyFishEyeCapability!!
        }

    /**
     * Parses the stored text and scales it by 0.0001, so "1500" gives 0.15. Text that is not a
     * number throws NumberFormatException.
     */
    fun getRealInvalidPixel(): Float {
        return invalidPixel.toFloat() * 0.0001f
    }

    /**
     * Keeps the input's size and order, and any unrecognised name becomes DisplayMode.Invalid, so
     * ["360D", "foo"] gives [Fisheye360D, Invalid].
     */
    fun getTransTopDisplayModes(): List<DisplayMode> {
        val transDisplayModes = ArrayList<DisplayMode>(topDisplayModes.size)
        topDisplayModes.forEach {
            val transDisplayMode = when (it) {
                "180D" -> DisplayMode.Fisheye180D
                "360D" -> DisplayMode.Fisheye360D
                "cylinder" -> DisplayMode.FisheyeCylinder
                "win_plane_top" -> DisplayMode.FisheyeWinPlaneTop
                "win_plane_top_quad" -> DisplayMode.FisheyeWinPlaneTopQuad
                else -> DisplayMode.Invalid
            }
            transDisplayModes.add(transDisplayMode)
        }
        return transDisplayModes
    }

    /**
     * Works like the top-mode mapping but with the wall-mount names. Anything unknown maps to
     * Invalid.
     */
    fun getTransWallDisplayModes(): List<DisplayMode> {
        val transDisplayModes = ArrayList<DisplayMode>(wallDisplayModes.size)
        wallDisplayModes.forEach {
            val transDisplayMode = when (it) {
                "calib" -> DisplayMode.FisheyeCalib
                "latitude" -> DisplayMode.FisheyeWinLatitude
                "longitude" -> DisplayMode.FisheyeLongitude
                "win_plane_wall" -> DisplayMode.FisheyeWinPlaneWall
                else -> DisplayMode.Invalid
            }
            transDisplayModes.add(transDisplayMode)
        }

        return transDisplayModes
    }

    fun isCircleType(): Boolean {
        return videoType == "circle"
    }

    // True when every field still holds its default value.
    fun isEmpty(): Boolean {
        // Uses the field-by-field equals below, so list contents count, not list identity.
        return this == emptyFishEyeCapability
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Matches the exact runtime class, so a subclass instance never equals a base instance.
        if (javaClass != other?.javaClass) return false

        other as SMBCloudSDKFishEyeCapability

        if (setModes != other.setModes) return false
        if (topDisplayModes != other.topDisplayModes) return false
        if (wallDisplayModes != other.wallDisplayModes) return false
        if (invalidPixel != other.invalidPixel) return false
        if (osdInVideo != other.osdInVideo) return false
        if (videoType != other.videoType) return false
        if (centerCalibration != other.centerCalibration) return false
        if (circleCenterX != other.circleCenterX) return false
        if (circleCenterY != other.circleCenterY) return false
        return radius == other.radius
    }

    /**
     * Combines the same ten fields as equals with the 31 multiplier, so equal objects always hash
     * equally.
     */
    override fun hashCode(): Int {
        var result = setModes.hashCode()
        result = 31 * result + topDisplayModes.hashCode()
        result = 31 * result + wallDisplayModes.hashCode()
        result = 31 * result + invalidPixel.hashCode()
        result = 31 * result + osdInVideo.hashCode()
        result = 31 * result + videoType.hashCode()
        result = 31 * result + centerCalibration.hashCode()
        result = 31 * result + circleCenterX.hashCode()
        result = 31 * result + circleCenterY.hashCode()
        result = 31 * result + radius.hashCode()
        return result
    }

    /**
     * Booleans go out as 1 or 0. The Creator reads fields back in exactly this order, so
     * reordering either side corrupts every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(setModes)
        parcel.writeStringList(topDisplayModes)
        parcel.writeStringList(wallDisplayModes)
        parcel.writeString(invalidPixel)
        parcel.writeInt(if (osdInVideo) 1 else 0)
        parcel.writeString(videoType)
        parcel.writeInt(if (centerCalibration) 1 else 0)
        parcel.writeInt(circleCenterX)
        parcel.writeInt(circleCenterY)
        parcel.writeInt(radius)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SMBCloudSDKFishEyeCapability> {
        override fun createFromParcel(parcel: Parcel): SMBCloudSDKFishEyeCapability {
            // Arguments follow the write order. The non-null assertions throw if the parcel yields
            // null for a list or string.
            return SMBCloudSDKFishEyeCapability(
                parcel.createStringArrayList()!!,
                parcel.createStringArrayList()!!,
                parcel.createStringArrayList()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<SMBCloudSDKFishEyeCapability?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SMBCloudSDKFishEyeCapability> = Creator()
    }
}
