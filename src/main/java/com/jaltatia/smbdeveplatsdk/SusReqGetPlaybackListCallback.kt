/*
 * Adapts the native playback-list fetch callback to a coroutine, resuming the suspended caller
 * with the error code and PlaybackInfo as a Pair.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.OnFetchPlaybackListCallback
import com.jaltatia.smbdeveplatsdk.bean.PlaybackInfo
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class SusReqGetPlaybackListCallback (
    private val continuation: CancellableContinuation<Pair<Int, PlaybackInfo>>
): OnFetchPlaybackListCallback {
    override fun onFetchPlaybackListCallback(errorCode: Int, playbackInfo: PlaybackInfo) {
        continuation.resume(Pair(errorCode, playbackInfo))
    }
}
