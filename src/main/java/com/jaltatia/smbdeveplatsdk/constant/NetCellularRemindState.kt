package com.jaltatia.smbdeveplatsdk.constant

/**
 * 蜂窝移动网络播放提醒类型
 * */
object NetCellularRemindState {
        /**
         * 提醒开启
         */
        const val On = 0
        /**
         * 无需提醒
         */
        const val Off = 1

        /**
         * 需要authPlay
         */
        const val NeedAuth = 2

        /**
         * 超出用户使用剩余流量checkPlay错误码 ll_net_failed_beyond_surplus 通知开关打开 / 关闭都提醒
         */
        const val BeyondThreshold = 3

        /**
         * 根据流量阈值设定authPlay 通知开关打开 / 关闭都提醒 提醒注册账号和设备所有者账号一致
         */
        const val ThresholdAuth = 4

        /**
         * 临时关闭 用户点击 “允许流量播放，不再提醒” 打开也不提醒 关闭也不提醒
         */
        const val TemporaryClose = 5
}
