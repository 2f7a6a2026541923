package com.jaltatia.smbdeveplatsdk.bean

/**
 * The default status 0 is neither loading nor playing.
 */
class PlayerTalkStatus {
    var status = 0

    // 对讲终止原因，详见 Player.FinishReason
    var finishReason = 0

    // 对讲音量
    var talkVolume = 0

    //正在载入指令
    fun isLoading(): Boolean {
        return status == 1
    }

    //播放对讲
    fun isPlaying(): Boolean {
        return status == 2
    }

    override fun toString(): String {
        return "PlayerTalkStatus(status=$status, finishReason=$finishReason, talkVolume=$talkVolume)"
    }


}
