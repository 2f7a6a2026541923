package com.jaltatia.smbdeveplatsdk.constant

/**
 * Each value is a distinct single bit, so several changes combine into one OR-ed mask.
 */
object MPChangeModule {

    const val PLAYER_STATUS = 0x0001 // 播放窗口状态

    const val CHANNEL_STATUS = 0x0002 // 通道状态

    const val SNAPSHOT_STATUS = 0x0004 // 截图状态

    const val RECORD_STATUS = 0x0008 // 录像状态

    const val QUALITY = 0x0010 // 画质

    const val PLAY_TIME = 0x0020 // 时间

    const val RECORD_DURATION = 0x0040 // 录像时长

    const val PLAY_VOLUME = 0x0080 // 播放音量

    const val RECORD_VOLUME = 0x0100 // 录像音量

    const val LOADING_PROGRESS = 0x0200 // 加载进度

    const val DATA_RECEIVED = 0x0400 // 是否收到码流

    /**
     * Bits are declared out of numeric order, so check every value before adding one.
     */
    const val P2P_INFO = 0x1000 // 打洞类型

    const val LENS_MASK = 0x0800 // 镜头遮盖变化

    const val DISPLAY_MODE = 0x2000 // 显示模式

    const val FISHEYE_CRUISE = 0x4000 // 鱼眼巡航

    const val PANORAMA_PROGRESS = 0x8000 // 全景下载进度

    const val GET_DISPLAY_PARAMS = 0X10000 // 更新全景参数

    const val MOTOR_STATUS = 0X40000 // 摇头机电机状态

    const val DETECTION_REGION = 0X20000 // 侦测区域
}
