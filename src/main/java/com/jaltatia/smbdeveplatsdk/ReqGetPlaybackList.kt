/*
 * Turns the native playback-list request into a suspending call: the coroutine waits until the
 * native callback fires, then hands its error code and playback info to onResult.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.OnFetchPlaybackListCallback
import com.jaltatia.smbdeveplatsdk.bean.PlaybackInfo
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

suspend fun reqGetPlaybackList(deviceId: String, childId: String, channelNo: Int,
                       date: String, start: Int, count: Int,
                       onResult: (
                               errorCode: Int,
                               playbackInfo: PlaybackInfo
                       ) -> Unit) {
    // If the coroutine is cancelled first, the wait ends with CancellationException and onResult
    // is not called.
    val result = suspendCancellableCoroutine<Pair<Int, PlaybackInfo>> { continuation ->
        SMBCloudSDKContext.reqGetPlaybackListNative(
            deviceId,
            childId,
            channelNo,
            date,
            start,
            count,
            object : OnFetchPlaybackListCallback {
                override fun onFetchPlaybackListCallback(errorCode: Int, playbackInfo: PlaybackInfo) {
                    // Both values travel in one Pair because a continuation resumes with a single
                    // value.
                    continuation.resume(Pair(errorCode, playbackInfo))
                }
            }
        )
    }
    onResult(result.first, result.second)
}
