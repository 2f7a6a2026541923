/*
 * Declares two immutable capability records and several groups of private integer constants for
 * display modes and bit flags. Each record field is either nullable, where null means no value was
 * set, or an IntArray that defaults to empty, so any field may be absent. The flag constants are
 * single-bit masks, so several can share one integer and each is tested with `and` against an
 * integer bitmap. Being private top-level constants, they can be used only inside this file.
 */
package com.jaltatia.smbdeveplatsdk.bean

/**
 * Wall display mode codes run 0 to 3 with no gap, forming a code space separate from the top modes
 * below, which reuse 0 to 3.
 */
private const val DEV_FISHEYE_WALL_DISPLAY_MODE_WIN_PLANE_WALL = 0
private const val DEV_FISHEYE_WALL_DISPLAY_MODE_LONGITUDE = 1
private const val DEV_FISHEYE_WALL_DISPLAY_MODE_CALIB = 2
private const val DEV_FISHEYE_WALL_DISPLAY_MODE_LATITUDE = 3

/**
 * Top display mode codes 0 to 3 overlap numerically with the wall codes, so a bare integer cannot
 * tell the two groups apart without knowing which group it belongs to.
 */
private const val DEV_FISHEYE_TOP_DISPLAY_MODE_WIN_PLANE_TOP = 0
private const val DEV_FISHEYE_TOP_DISPLAY_MODE_360D = 1
private const val DEV_FISHEYE_TOP_DISPLAY_MODE_180D = 2
private const val DEV_FISHEYE_TOP_DISPLAY_MODE_CYLINDER = 3
/**
 * -1 lies outside every valid top mode code and marks an invalid mode.
 */
private const val DEV_FISHEYE_TOP_DISPLAY_MODE_INVALID = -1

/**
 * Quad mode takes code 4, the next free value after the 0 to 3 range, and stays distinct from the
 * invalid code -1.
 */
private const val DEV_FISHEYE_TOP_DISPLAY_MODE_WIN_PLANE_TOP_QUAD = 4

/**
 * Every constructor parameter has a default, so SDKModuleCloudSpec() yields a record with all
 * nullable fields null and all arrays empty. As a plain class rather than a data class, equals and
 * hashCode use identity, and IntArray fields would not be compared by content anyway.
 */
class SDKModuleCloudSpec(
    val deviceStatusReport: Boolean? = null,
    val cloudAlarm: Boolean? = null,
    val humidityAlarm: Boolean? = null,
    val temperatureAlarm: Boolean? = null,
    val fullStorageSpaceDeleteMode: Int? = null,
    val flowThreshold: Int? = null,
    val dataMonitor: Boolean? = null,
    val recordAbnormal: Boolean? = null,
    val detectAlarmSupport: IntArray = IntArray(0),
    val resolution: Int? = null,
    val framerate: Int? = null,
    val ptzAxisRotate: IntArray = IntArray(0),
    val ptzAccuracy: Float? = null,
    val ptzAxisMirror: Boolean? = null,
    val cameraAngle: IntArray = IntArray(0),
    val presetInfo: Int? = null,
    val presetEnhance: Boolean? = null,
    val followMove: Boolean? = null,
    val followLight: Boolean? = null,
    val followLightAlarmSupport: IntArray = IntArray(0),
    val smartFindLight: Boolean? = null,
    val cruise: Boolean? = null,
    val lightTimer: Boolean? = null,
    val linkageCapability: Int? = null,
    val goHome: Boolean? = null,
    val lightBrightness: Int? = null,
    val amplifyAudio: Boolean? = null,
    val handsfree: Boolean? = null,
    val handsfreeTime: Int? = null,
    val earpiece: Boolean? = null,
    val priorityTalk: Boolean? = null,
    val earpieceNoise: Int? = null,
    val handsfreeNoise: Int? = null,
    val cruiseRecord: Boolean? = null,
    val playback: Boolean? = null,
    val playbackDownload: Boolean? = null,
    val speed: Int? = null,
    val groupSequence: Int? = null,
    val groupSequenceMax: Int? = null,
    val schedule: Int? = null,
    val timeFormatCustom: Boolean? = null,
    val vm: Boolean? = null,
    val temperatureHumidityRecord: Boolean? = null,
    val timeRatio: Float? = null,
    val timeZone: IntArray = IntArray(0),
)

/**
 * Each AI enhance flag occupies one bit, from bit 0 up to bit 6, so all seven fit in an Int.
 * Example: a bitmap of 0x05 has the EVENT_MD and EVENT_ID bits set, since 0x05 and 0x01 and 0x05
 * and 0x04 are both nonzero, while 0x05 and 0x02 is zero.
 */
private const val TPW_IPC_AI_ENHANCE_BIT_EVENT_MD = 0x00000001
private const val TPW_IPC_AI_ENHANCE_BIT_EVENT_LCD = 0x00000002
private const val TPW_IPC_AI_ENHANCE_BIT_EVENT_ID = 0x00000004
private const val TPW_IPC_AI_ENHANCE_BIT_EVENT_ER = 0x00000008
private const val TPW_IPC_AI_ENHANCE_BIT_EVENT_LR = 0x00000010
private const val TPW_IPC_AI_ENHANCE_BIT_EVENT_OT = 0x00000020
private const val TPW_IPC_AI_ENHANCE_BIT_EVENT_PIR = 0x00000040

/**
 * Extends the field set with sub-channel, fish-eye, OSD and channel fields. The four support flags
 * are non-null Booleans defaulting to false, so they are never absent, unlike the nullable flags,
 * which default to null. Linkage capability appears as Int? in linkageCapability and as Long? in
 * both linkageCapabilityInt64 and subLinkageCapability.
 */
class SMBCloudSDKModuleSpec(
    val deviceStatusReport: Boolean? = null,
    val cloudAlarm: Boolean? = null,
    val humidityAlarm: Boolean? = null,
    val temperatureAlarm: Boolean? = null,
    val flowThreshold: Int? = null,
    val dataMonitor: Boolean? = null,
    val recordAbnormal: Boolean? = null,
    val detectAlarmSupport: IntArray = IntArray(0),
    val ptzAxisRotate: IntArray = IntArray(0),
    val ptzAccuracy: Float? = null,
    val ptzAxisMirror: Boolean? = null,
    val cameraAngle: IntArray = IntArray(0),
    val presetInfo: Int? = null,
    val presetEnhance: Boolean? = null,
    val followMove: Boolean? = null,
    val followLight: Boolean? = null,
    val followLightAlarmSupport: IntArray = IntArray(0),
    val smartFindLight: Boolean? = null,
    val cruise: Boolean? = null,
    val lightTimer: Boolean? = null,
    val linkageCapability: Int? = null,
    val goHome: Boolean? = null,
    val lightBrightness: Int? = null,
    val cruiseRecord: Boolean? = null,
    val playback: Boolean? = null,
    val playbackDownload: Boolean? = null,
    val speed: Int? = null,
    val groupSequence: Int? = null,
    val groupSequenceMax: Int? = null,
    val vm: Boolean? = null,
    val temperatureHumidityRecord: Boolean? = null,
    val timeZone: IntArray = IntArray(0),
    val supportIRLC: Boolean = false,
    val supportExposeMode: Boolean = false,
    val supportMirror: Boolean = false,
    val supportImageRotate: Boolean = false,
    val subPtzAxisRotate: IntArray = IntArray(0),
    val subHasPtz: Boolean? = null,
    val subHasAngle: Boolean? = null,
    val subName: String? = null,
    val subPresetInfo: Int? = null,
    val subPresetEnhance: Boolean? = null,
    val linkageCapabilityInt64: Long? = null,
    val subLinkageCapability: Long? = null,
    val fishEyeCalibrationSupport: Boolean? = null,
    val fishEyePositionSupport: Boolean? = null,
    val fishEyeEptzPTSupport: Boolean? = null,
    val fishEyeEZoomSupport: Boolean? = null,
    val fishEyeWallInstallOptionsSupport: IntArray = IntArray(0),
    val fishEyeTopInstallOptionsSupport: IntArray = IntArray(0),
    val fishEyeAntiShakeSupport: Boolean? = null,
    val osdNight: Boolean? = null,
    val osdOption: Int? = null,
    val osdDateOption: IntArray = IntArray(0),
    val osdMaxLabel: Int? = null,
    val internalOSDPosition: IntArray = IntArray(0),
    val subInternalOSDPosition: IntArray = IntArray(0),
    val osdFontColor: IntArray = IntArray(0),
    val osdFontStyle: IntArray = IntArray(0),
    val osdFontSize: IntArray = IntArray(0),
    val osdLabelMaxLen: Int? = null,
    val sdCardStatus: Int? = null,
    val loginUserRight: Int? = null,
    val aiEnhanceModeBitmap: Int? = null,
    val setLCEventLevel: Boolean? = null,
    val setLCEventType: Boolean? = null,
    val ABFFindingReport: Boolean? = null,
    val chnID: Int? = null,
    val chnCount: Int? = null
)

/**
 * Linkage masks are declared Long because several lie above bit 31: 0x400000000 is bit 34 and
 * 0x200000000000 is bit 45, which an Int cannot hold. Testing those high masks therefore needs a
 * Long operand such as linkageCapabilityInt64; an Int field like linkageCapability can only carry
 * bits 0 to 31.
 */
private const val TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_MD: Long = 0x01
private const val TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_OD: Long = 0x02
private const val TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_LCD: Long = 0x04
private const val TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_ID: Long = 0x08
private const val TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_ER: Long = 0x10
private const val TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_LR: Long = 0x20
private const val TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_WD: Long = 0x40
private const val TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_PG: Long = 0x80
private const val TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_FM: Long = 0x100
private const val TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_PD: Long = 0x200
private const val TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_TL: Long = 0x400
private const val TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_TT: Long = 0x800
private const val TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_TLT: Long = 0x1000
private const val TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_WFD: Long = 0x2000
private const val TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_SC: Long = 0x4000
private const val TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_AE: Long = 0x8000
private const val TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_FD: Long = 0x10000
private const val TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_PPD: Long = 0x20000
private const val TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_CD: Long = 0x40000
/**
 * The masks are not contiguous: after bit 18 (0x40000) the next is bit 25 (0x2000000), then bits
 * 26 and 30.
 */
private const val TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_FC: Long = 0x2000000
private const val TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_FG: Long = 0x4000000
private const val TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_CRY: Long = 0x40000000
/**
 * From here on each mask is above bit 31: bits 34, 37 and 45.
 */
private const val TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_PIR: Long = 0x400000000
private const val TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_FOD: Long = 0x2000000000
private const val TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_ED: Long = 0x200000000000
