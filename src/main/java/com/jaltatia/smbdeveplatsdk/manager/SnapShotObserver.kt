/*
 * Waits on the manager's snapshot LiveData for the result whose url equals one path, then
 * unsubscribes and hands the code and path to the callback. Results for other paths are ignored,
 * so several snapshots can wait at once.
 */
package com.jaltatia.smbdeveplatsdk.manager

import androidx.lifecycle.Observer

internal class SnapShotObserver(
    private val expectedRequestId: String,
    private val manager: VMSPlayerManager,
    private val callback: VMSPlayerManager.SnapShotCallback?
) : Observer<Pair<Int, String>> {

    override fun onChanged(response: Pair<Int, String>) {
        if (response.second == expectedRequestId) {
            // Removing before the callback runs means a later value with the same path is not
            // delivered to this callback a second time.
            manager.snapShotResult.removeObserver(this)
            callback?.onSnapShot(response.first, response.second)
        }
    }
}
