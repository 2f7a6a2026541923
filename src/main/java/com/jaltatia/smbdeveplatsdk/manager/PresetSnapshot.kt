/*
 * Reports a snapshot result to the callback with error code 1 and the key in place of the url,
 * with no native call.
 */
package com.jaltatia.smbdeveplatsdk.manager

internal fun VMSPlayerManager.SnapShotCallback.presetSnapshot(key: String) {
    onSnapShot(1, key)
}
