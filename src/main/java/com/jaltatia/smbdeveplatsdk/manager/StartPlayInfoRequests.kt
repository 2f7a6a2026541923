/*
 * Starts the fetches for one play-info request as sibling child coroutines of the receiver scope,
 * so they run concurrently. The caller wraps this in coroutineScope, which waits for every child
 * before the refs are read. The IPC spec fetch runs only for channel devices; otherwise ipcSpecRef
 * keeps the value the caller preset.
 */
package com.jaltatia.smbdeveplatsdk.manager

import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKModuleSpec
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal fun CoroutineScope.startPlayInfoRequests(
    manager: VMSPlayerManager,
    ipcSpecRef: Ref.ObjectRef<Pair<Int, SMBCloudSDKModuleSpec?>>,
    specRef: Ref.ObjectRef<Pair<Int, SMBCloudSDKModuleSpec?>>,
    urlRef: Ref.ObjectRef<Pair<Int, String?>>,
    streamType: String,
    streamId: String,
    streamIndex: Int
): Job {
    if (manager.deviceBean.isChannelIPC()) {
        launch { manager.fetchIpcModuleSpec(ipcSpecRef) }
    }
    launch { manager.fetchModuleSpec(specRef) }
    // Only the URL job is returned, but completion of all three is ensured by the enclosing
    // coroutineScope, not by this Job.
    return launch { manager.fetchStreamUrl(urlRef, streamType, streamId, streamIndex) }
}
