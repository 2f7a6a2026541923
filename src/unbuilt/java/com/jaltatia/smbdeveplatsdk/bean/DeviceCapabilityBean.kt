package com.jaltatia.smbdeveplatsdk.bean

/**
 * Default position holds two zero floats, so indexes 0 and 1 exist even when nothing is set.
 */
private const val POSITION_PARAM_ARRAY_SIZE = 2
/**
 * Default zoomMultiple holds two zero ints, sized the same way as position.
 */
private const val ZOOM_MULTIPLE_ARRAY_SIZE = 2

/**
 * 视频通道设备信息
 * @property errorCode  int 错误码
 * @property channelStates IntArray 视频通道状态 见VIDEO_CHANNEL_STATUS_*常量
 */
data class SMBCloudSDKChannelDevice(val errorCode: Int = SMB_CLOUD_DEV_PLAT_ERROR_CODE_INIT, val channelStates: IntArray = intArrayOf())

/**
 * @property position 位置参数
 * @property zoom 缩放参数
 * @property zoomMultiple 放大倍数
 * @property ip 方位角 rho theta
 * @property calibRadius 标定半径
 */
class SMBCloudSDKFishEyeCapability(
    val position: FloatArray = FloatArray(POSITION_PARAM_ARRAY_SIZE),
    val zoom: Float = 0f,
    val zoomMultiple: IntArray = IntArray(ZOOM_MULTIPLE_ARRAY_SIZE),
    val ip: FloatArray = FloatArray(DEV_FISHEYE_INSTALL_ARRAY_SIZE),
    val calibRadius: Int = 0,
)

/**
 * 设备通道麦克风功能信息
 * @property presentInputVolume int 当前输入音量
 * @property presentOutputVolume int 当前输出音量
 */
class SMBCloudSDKMicrophoneCapability(
    val presentInputVolume: Int = 0,
    val presentOutputVolume: Int = 0,
)

/**
 * 设备通道麦克风配置信息
 * @property microphoneEnable Boolean 麦克风使能
 * @property speakerEnable Boolean 扬声器使能
 * @property enableNoiseReduction Boolean 麦克风降噪使能
 * @property inputVolumeGain int 输入音量增益
 * @property volume int 输出音量
 */
class SMBCloudSDKMicrophoneConfig(
    val microphoneEnable: Boolean = false,
    val speakerEnable: Boolean = false,
    val enableNoiseReduction: Boolean = false,
    val inputVolumeGain: Int = 0,
    val volume: Int = 0
)

