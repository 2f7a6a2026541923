/*
 * Delivers an error code with two lists in one callback: device video info entries and failure
 * entries.
 */
package com.jaltatia.smbdeveplatsdk.bean

interface OnSearchYearCallback {
    fun onSearchYearCallback(
        errorCode: Int,
        deviceVideoInfoList: ArrayList<DeviceVideoInfo>,
        failList: ArrayList<DeviceVideoFailInfo>
    )
}
