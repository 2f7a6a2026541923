/*
 * Delivers an error code and a yes/no PTZ support flag in a single callback.
 */
package com.jaltatia.smbdeveplatsdk.bean

interface GetPtzSupportCapabilityCallback {
    fun callback(errorCode: Int, supportValue: Boolean)
}
