/*
 * Callback reporting an error code and a nullable list of add failures.
 */
package com.jaltatia.smbdeveplatsdk.bean

import java.util.ArrayList

interface AddIpcListToNvrCallback {
    fun callback(errorCode: Int, failList: ArrayList<AddIpcResult>?)
}
