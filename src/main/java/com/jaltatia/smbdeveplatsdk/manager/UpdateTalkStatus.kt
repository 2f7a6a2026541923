/*
 * Passes a talk status to the registered talk callback; nothing happens when none is set or after
 * release cleared it.
 */
package com.jaltatia.smbdeveplatsdk.manager

import com.jaltatia.smbdeveplatsdk.bean.PlayerTalkStatus

internal fun VMSPlayerManager.updateTalkStatus(status: PlayerTalkStatus) {
    talkStatusCallback?.onStatusChange(status)
}
