/*
 * Dialog fragment that avoids state-loss exceptions when it is shown or dismissed after the
 * manager has saved state, and that does not add the same instance twice under one tag. The reShow
 * overload finds an existing copy by the shared tag, removes it at once, then goes through the
 * tag-based show.
 */
package com.jaltatia.smbcloudbizcommon.dialog

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.jaltatia.smbcloudbizcommon.TPLog

open class SafeStateDialogFragment: DialogFragment() {

    /**
     * Does nothing when the dialog is not attached to a fragment manager.
     */
    override fun dismiss() {
        fragmentManager?.let {
            if (it.isStateSaved) {
                dismissAllowingStateLoss()
            } else {
                super.dismiss()
            }
        }
    }

    var showIgnoreStateIllegal = false

    /**
     * After state is saved, the dialog is added with state loss only when showIgnoreStateIllegal
     * is set, and is dropped otherwise; before that, it is skipped if this same instance is
     * already added under the tag.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        if (manager.isStateSaved) {
            TPLog.i(logTag, "isStateSaved:true")
            if (showIgnoreStateIllegal) {
                val ft = manager.beginTransaction()
                ft.add(0, this, tag)
                ft.commitAllowingStateLoss()
            } else {
                TPLog.i(logTag, "isStateSaved:true but not show again")
            }
        } else {
            val fragment = manager.findFragmentByTag(tag)

            if (fragment == null || (this != fragment) || !fragment.isAdded) {
                super.show(manager, tag)
            }
        }
    }


    @JvmOverloads
    open fun show(manager: FragmentManager, reShow: Boolean = true) {

        val fragment = manager.findFragmentByTag(logTag)
        if (fragment != null) {
            if (fragment.isAdded && reShow) {
                val ft = manager.beginTransaction()
                ft.remove(fragment)
                // Removed at once, so the show below no longer finds it added, and without a throw once
                // the state is saved.
                ft.commitNowAllowingStateLoss()
                show(manager, logTag)
            }
        } else {
            show(manager, logTag)
        }
    }
}
