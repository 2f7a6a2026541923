/*
 * Resumes a suspended coroutine with the error code, flip type and rotate type from the
 * switch-type callback, kept in that order as a Triple.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.GetSwitchTypeCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class SwitchTypeCallbackImpl(private val continuation: CancellableContinuation<Triple<Int, Int, Int>>) :
    GetSwitchTypeCallback {
        override fun callback( errorCode: Int, flipType: Int, rotateType: Int) {
        continuation.resume(Triple(errorCode, flipType, rotateType))
    }

}
