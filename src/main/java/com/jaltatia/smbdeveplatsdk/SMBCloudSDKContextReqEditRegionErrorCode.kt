package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.ErrorCodeCallback
import kotlinx.coroutines.CancellableContinuation

/**
 * Resumes the waiting continuation with the error code reported by the native edit-region call.
 */
class SMBCloudSDKContextReqEditRegionErrorCode internal constructor(private val continuation: CancellableContinuation<in Int>) :
    ErrorCodeCallback {

    override fun callback(errorCode: Int) {
        // A nonzero error code arrives as a normal value and is never thrown as an exception.
        continuation.resumeWith(Result.success(errorCode))
    }
}
