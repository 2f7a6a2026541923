/*
 * Asks the cloud for the module spec of the stream-carrying device at channel 0 and leaves the
 * (errorCode, spec) pair in the caller's ref.
 */
package com.jaltatia.smbdeveplatsdk.manager

import com.jaltatia.smbdeveplatsdk.SMBCloudSDKContext
import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKModuleSpec
import kotlin.jvm.internal.Ref

internal suspend fun VMSPlayerManager.fetchIpcModuleSpec(savedRef: Ref.ObjectRef<Pair<Int, SMBCloudSDKModuleSpec?>>) {
    savedRef.element = SMBCloudSDKContext.susReqGetDeviceModuleSpec(deviceId, childId, 0)
}
