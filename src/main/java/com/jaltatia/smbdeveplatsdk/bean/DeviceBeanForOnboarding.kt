/*
 * Groups onboarding details: AP support, connect time, MAC, error code and ID.
 */
package com.jaltatia.smbdeveplatsdk.bean

class DeviceBeanForOnboarding(val isSupportAp: Boolean, val connectTime: Int, val deviceMac: String, val errorCode: Int, val deviceID: Long)
