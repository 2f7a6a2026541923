/*
 * Forwards a player status to the app: while playing it stores the reported quality as the current
 * resolution and reports it, and while a playback search is under way it reports the stored
 * loading status instead of the real one.
 */
package com.jaltatia.smbdeveplatsdk.manager

import com.jaltatia.smbdeveplatsdk.bean.PlayerAllStatus
import com.jaltatia.smbdeveplatsdk.util.SMBCloudSDKLog

internal fun VMSPlayerManager.updatePlayerStatus(status: PlayerAllStatus) {
    if (status.isPlaying) {
        resolution = quality2Resolution(status.quality)
        playStatusCallback?.onQualityChange(status.quality)
    }
    // E.g. after startPlayback a native non-playing status is replaced by the Loading status; once
    // onStatusChange clears the flag on playing or failure, real statuses pass through.
    if (isSearchingVideoBeforePlay) {
        playStatusCallback?.onStatusChange(playerStatus4SearchVideo)
    } else {
        SMBCloudSDKLog.fullD(TAG, "onStatusChange $status")
        playStatusCallback?.onStatusChange(status)
    }
}
