/*
 * Holds a mutable picture of one player channel's state as plain fields: playback, snapshot,
 * recording, volume, quality, wake-up and related flags. Callers assign the fields directly.
 * isPlaying, isPaused and resolution are recomputed from those fields on every read, so they
 * always reflect the latest assignments. quality keeps the raw Resolution value, and resolution
 * turns it back into the enum, falling back to VGA when nothing matches.
 */
package com.jaltatia.smbdeveplatsdk.bean

import com.jaltatia.smbdeveplatsdk.constant.PlayerStatus
import com.jaltatia.smbdeveplatsdk.constant.Resolution

/**
 * Every field is a public var with no checks on assignment, so any value may be stored. The
 * getters below read whatever was assigned last.
 */
class PlayerAllStatus {
    /**
     * Starts at 0 and is only stored and printed in this class.
     */
    var statusChangeModule = 0

    // 播放器状态，详见 Player.PlayerStatus
    var playerStatus = 0

    // 播放通道 状态，详见 Player.ChannelStatus
    var channelStatus = PlayerStatus.Loading

    // 播放终止原因，详见 Player.FinishReason
    var channelFinishReason = 0

    // 错误码，详见 SMBAppConstants.AppError
    var channelFinishCode = 0

    /**
     * 是否正在截图.
     */
    var isSnapshotting = false

    /**
     * 截图状态 [com.jaltatia.smbdeveplatsdk.constant.SnapshotFinishReason].
     */
    var snapshotFinishReason = 0

    /**
     * 截图类型 [com.jaltatia.smbdeveplatsdk.constant.SnapshotType].
     */
    var snapshotType = 0

    /**
     * 是否正在录像.
     */
    var isRecording = false

    /**
     * 录像状态 [com.jaltatia.smbdeveplatsdk.constant.RecordFinishReason].
     */
    var recordFinishReason = 0

    /**
     * 播放视频实时画质 [com.jaltatia.smbdeveplatsdk.constant.Resolution].
     */
    var quality = Resolution.VGA.value

    /**
     * 播放进度.
     */
    var playTime: Long = 0

    /**
     * 录像时长.
     */
    var recordDuration: Long = 0

    /**
     * 播放通道音量.
     */
    var playVolume = 0

    /**
     * 录制音量.
     */
    var recordVolume = 0

    /**
     * 截图链接.
     */
    var snapshotUrl: String? = null

    /**
     * 加载进度.
     */
    var loadingProgress = 0f

    /**
     * 是否启用镜头遮罩.
     */
    var lensMaskEnabled = false

    /**
     * 马达状态.
     */
    var motorStatus = 0

    /**
     * p2p类型, 详见[com.jaltatia.vms.p2p.core.p2p.meta.TrackerNetInfo]
     */
    var p2pType = 0

    /**
     * 当前帧是否为静置黑帧视频帧.
     */
    var fakeSilent = false

    /**
     * 唤醒状态，详见[com.jaltatia.smbdeveplatsdk.constant.WakeUpStatus]
     */
    var wakeUpStatus = -1

    /**
     * 保活状态剩余时间
     *  0：正常省电状态
     *  >0：保活状态剩余时间 s
     */
    var wakeUpRemainTime = 0

    // 通道状态 2 表示正在播放
    val isPlaying: Boolean
        get() = channelStatus == PlayerStatus.Playing

    // 通道状态 3 表示已暂停
    val isPaused: Boolean
        get() = channelStatus == PlayerStatus.Paused

    /**
     * 获取播放器质量.
     * @return 播放器质量 Resolution.
     */
    val resolution: Resolution
        get() = when (quality) {
            // Maps the raw quality int back to its enum by matching each known value. For example,
            // a quality equal to HD's value yields HD, while any unmatched number falls back to
            // VGA, the same as the field's default.
            Resolution.VGA.value -> Resolution.VGA
            Resolution.HD.value -> Resolution.HD
            Resolution.THIRD.value -> Resolution.THIRD
            else -> Resolution.VGA
        }

    /**
     * Lists every mutable field but not the derived isPlaying, isPaused or resolution. A null
     * snapshotUrl prints as the text null inside the quotes.
     */
    override fun toString(): String {
        return "PlayerAllStatus{" +
                "statusChangeModule=" + statusChangeModule +
                ", playerStatus=" + playerStatus +
                ", channelStatus=" + channelStatus +
                ", channelFinishReason=" + channelFinishReason +
                ", channelFinishCode=" + channelFinishCode +
                ", isSnapshotting=" + isSnapshotting +
                ", snapshotFinishReason=" + snapshotFinishReason +
                ", snapshotType=" + snapshotType +
                ", isRecording=" + isRecording +
                ", recordFinishReason=" + recordFinishReason +
                ", quality=" + quality +
                ", playTime=" + playTime +
                ", recordDuration=" + recordDuration +
                ", playVolume=" + playVolume +
                ", recordVolume=" + recordVolume +
                ", snapshotUrl='" + snapshotUrl + '\'' +
                ", loadingProgress=" + loadingProgress +
                ", lensMaskEnabled=" + lensMaskEnabled +
                ", motorStatus=" + motorStatus +
                ", p2pType=" + p2pType +
                ", fakeSilent=" + fakeSilent +
                ", wakeUpStatus=" + wakeUpStatus +
                ", wakeUpRemainTime=" + wakeUpRemainTime +
                '}';
    }
}
