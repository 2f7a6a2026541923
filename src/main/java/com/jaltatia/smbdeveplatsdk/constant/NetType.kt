package com.jaltatia.smbdeveplatsdk.constant

/**
 * 网络类型
 */
object NetType {
        /**
         * 无网络
         */
        const val None = 0
        /**
         * 未知网络
         */
        const val Unknown = 1
        /**
         * wifi网络
         */
        const val Wifi = 2
        /**
         * 移动网络
         */
        const val Cellular = 3
}
