/*
 * Device-list sort fields, each carrying a fixed integer code from 1 to 5.
 */
package com.jaltatia.smbdeveplatsdk.bean

/**
 * 设备排序字段
 */
enum class DeviceListSortKey(val value: Int) {
    DeviceType(1),
    DeviceStatus(2),
    Ip(3),
    Mac(4),
    DeviceName(5),
}
