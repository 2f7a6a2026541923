/*
 * Delivers an error code and a PlaybackInfo holding the fetched playback events in one callback.
 */
package com.jaltatia.smbdeveplatsdk.bean

interface OnFetchPlaybackListCallback {
    fun onFetchPlaybackListCallback(errorCode: Int, playbackInfo: PlaybackInfo)
}
