/*
 * Bridges the native add-region callback to a suspended coroutine by resuming its continuation
 * with a Triple of error code, region id and a (level, order) pair.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.ReqAddRegionCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class AddRegionContinuationCallback(
    private val continuation: CancellableContinuation<Triple<Int, String, Pair<Int, Int>>>
) : ReqAddRegionCallback {

    override fun callback(errorCode: Int, regionId: String, regionLevel: Int, order: Int) {
        // A second callback would throw here, since a continuation resumes only once; after
        // cancellation the resume is ignored.
        continuation.resume(Triple(errorCode, regionId, Pair(regionLevel, order)))
    }
}
