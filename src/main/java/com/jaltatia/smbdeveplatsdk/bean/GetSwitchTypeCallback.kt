/*
 * Delivers an error code plus flip and rotate type codes, both plain ints, in one callback.
 */
package com.jaltatia.smbdeveplatsdk.bean

interface GetSwitchTypeCallback {
    fun callback(errorCode: Int, flipType: Int, rotateType: Int)
}
