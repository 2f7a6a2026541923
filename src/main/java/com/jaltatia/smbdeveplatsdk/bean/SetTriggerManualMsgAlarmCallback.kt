/*
 * Callback interface that receives an error code and an integer time.
 */
package com.jaltatia.smbdeveplatsdk.bean

interface SetTriggerManualMsgAlarmCallback {

    fun callback(errorCode: Int, time: Int)

}
