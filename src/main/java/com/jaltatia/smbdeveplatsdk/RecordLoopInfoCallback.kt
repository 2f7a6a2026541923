/*
 * Adapts the native loop-info callback to coroutines by resuming a waiting continuation with the
 * error code and loop flag.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.GetRecordLoopInfoCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class RecordLoopInfoCallback(private val continuation: CancellableContinuation<Pair<Int, Boolean>>) :
    GetRecordLoopInfoCallback {
    override fun callback(errorCode: Int, ifLoop: Boolean) {
        continuation.resume(Pair(errorCode, ifLoop))
    }
}
