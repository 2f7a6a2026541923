/*
 * Holds a result code and a scanned Wi‑Fi list, and when run passes both unchanged to the stored
 * callback on the calling thread.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.TPWOnboardWifiInfo

internal class ScannedWifiListRoutine(
    private val callback: ((Int, ArrayList<TPWOnboardWifiInfo>) -> Unit),
    private val code: Int,
    private val list: ArrayList<TPWOnboardWifiInfo>
) {
    fun run() {
        callback(code, list)
    }
}
