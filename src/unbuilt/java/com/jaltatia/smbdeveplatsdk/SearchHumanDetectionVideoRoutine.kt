/*
 * Wraps the native human-detection video search for one device channel and date as a suspending
 * step. Once the native listener answers, it passes the error code and PlaybackInfo to the
 * caller's lambda.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.OnFetchPlaybackListCallback
import com.jaltatia.smbdeveplatsdk.bean.PlaybackInfo
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

internal class SearchHumanDetectionVideoRoutine(
    private val callback: (errorCode: Int, playbackInfo: PlaybackInfo) -> Unit,
    private val deviceId: String,
    private val deviceKey: String,
    private val channel: Int,
    private val searchDate: String
) {
    suspend fun execute() {
        val pair = suspendCancellableCoroutine<Pair<Int, PlaybackInfo>> { cont ->
            SMBCloudSDKContext.reqSearchHumanDetectionVideoNative(deviceId, deviceKey, channel, searchDate,
                object : OnFetchPlaybackListCallback {
                    override fun onFetchPlaybackListCallback(errorCode: Int, playbackInfo: PlaybackInfo) {
                        // Packs both callback arguments into one Pair, because a continuation
                        // resumes with a single value.
                        cont.resume(Pair(errorCode, playbackInfo))
                    }
                })
        }
        callback(pair.first, pair.second)
    }
}
