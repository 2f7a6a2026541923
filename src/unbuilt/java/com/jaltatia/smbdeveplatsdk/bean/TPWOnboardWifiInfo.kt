/*
 * Extends TPWifiScanResult by passing the scan fields to its constructor, and adds a mutable
 * deviceName.
 */
package com.jaltatia.smbdeveplatsdk.bean

class TPWOnboardWifiInfo(
        ssid: String,
        bssid: String,
        rssi: Int,
        auth: Int,
        encryption: Int,
        var deviceName: String
) : TPWifiScanResult(ssid, bssid, rssi, auth, encryption)
