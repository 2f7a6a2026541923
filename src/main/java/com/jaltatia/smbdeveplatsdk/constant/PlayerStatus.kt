package com.jaltatia.smbdeveplatsdk.constant

/**
 * Plain Int codes rather than an enum, so nothing rejects values outside 0 to 6.
 */
object PlayerStatus {

        /**
         * player status
         */
        const val Invalid = 0 // player无效

        const val Loading = 1 // 加载中

        const val Playing = 2 // 播放中

        const val Paused = 3 // 暂停中

        const val NoStream = 4 // 无码流

        const val Failure = 5 // 播放失败

        const val Stopped = 6  // 播放器停止
}
