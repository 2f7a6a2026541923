/*
 * Delivers an error code and the motor capability object in a single callback.
 */
package com.jaltatia.smbdeveplatsdk.bean

interface GetMotorCapabilityCallback {
    fun callback(errorCode: Int, motorCapability: SMBCloudSDKMotorCapability)
}
