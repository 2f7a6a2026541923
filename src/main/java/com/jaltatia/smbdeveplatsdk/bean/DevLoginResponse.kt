/*
 * Carries an error code, two time counts and a device ID.
 */
package com.jaltatia.smbdeveplatsdk.bean

class DevLoginResponse(val error: Int, val maxTime: Int, val remainTime: Int, val deviceID: String)
