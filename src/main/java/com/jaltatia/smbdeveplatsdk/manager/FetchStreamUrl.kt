/*
 * Requests a stream URL for the carrying device and channel, passing streamType, streamId and
 * streamIndex straight through, and stores the (errorCode, url) pair in the given ref.
 */
package com.jaltatia.smbdeveplatsdk.manager

import com.jaltatia.smbdeveplatsdk.SMBCloudSDKContext
import kotlin.jvm.internal.Ref

internal suspend fun VMSPlayerManager.fetchStreamUrl(
    savedRef: Ref.ObjectRef<Pair<Int, String?>>,
    streamType: String, streamId: String, streamIndex: Int
) {
    savedRef.element = SMBCloudSDKContext.susReqGetStreamUrl(
        deviceId, childId, channelNo, streamType, streamId, streamIndex
    )
}
