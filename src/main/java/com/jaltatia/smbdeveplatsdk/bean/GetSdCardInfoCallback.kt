/*
 * Delivers an error code and the list of SD card info entries in one callback.
 */
package com.jaltatia.smbdeveplatsdk.bean

interface GetSdCardInfoCallback {
    fun callback(errorCode: Int, sdCardInfoList: ArrayList<SMBCloudSDKSdCardInfo>)
}
