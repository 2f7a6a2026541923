/*
 * Ascending or descending sort order, held as integer code 0 or 1.
 */
package com.jaltatia.smbdeveplatsdk.bean

/**
 * 设备排序类型
 */
enum class DeviceListSortType(val value: Int) {
    Asc(0),
    Desc(1),
}
