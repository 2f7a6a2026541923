/*
 * Tracks a talk session's status code, finish reason and volume as mutable fields. isLoading and
 * isPlaying compare status against PlayerStatus constants on each call.
 */
package com.jaltatia.smbdeveplatsdk.bean

import com.jaltatia.smbdeveplatsdk.constant.PlayerStatus

class PlayerTalkStatus {
    var status = 0

    // 对讲终止原因，详见 Player.FinishReason
    var finishReason = 0

    // 对讲音量
    var talkVolume = 0

    //正在载入指令
    fun isLoading(): Boolean {
        return status == PlayerStatus.Loading
    }

    //播放对讲
    fun isPlaying(): Boolean {
        return status == PlayerStatus.Playing
    }

    override fun toString(): String {
        return "PlayerTalkStatus(status=$status, finishReason=$finishReason, talkVolume=$talkVolume)"
    }


}
