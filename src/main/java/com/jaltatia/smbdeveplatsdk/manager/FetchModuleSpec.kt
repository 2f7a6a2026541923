/*
 * Asks the cloud for the module spec of the carrying device at its own channelNo and writes the
 * (errorCode, spec) pair into the shared ref, which the caller reads after this coroutine ends.
 */
package com.jaltatia.smbdeveplatsdk.manager

import com.jaltatia.smbdeveplatsdk.SMBCloudSDKContext
import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKModuleSpec
import kotlin.jvm.internal.Ref

internal suspend fun VMSPlayerManager.fetchModuleSpec(savedRef: Ref.ObjectRef<Pair<Int, SMBCloudSDKModuleSpec?>>) {
    savedRef.element = SMBCloudSDKContext.susReqGetDeviceModuleSpec(deviceId, childId, channelNo)
}
