/*
 * Callback interface that receives an error code and a DeviceBeanFromOnvif.
 */
package com.jaltatia.smbdeveplatsdk.bean

interface SmartConfigCallback {

    fun callback(errorCode: Int, dev: DeviceBeanFromOnvif)

}
