/*
 * Fragment base that forwards loading and toast calls to a hosting CommonBaseActivity, and does
 * nothing when the host is another type or absent. It also folds hide/show changes and
 * pause/resume into onMyPause and onMyResume, so these fire only while the fragment is both
 * resumed and not hidden.
 */
package com.jaltatia.smbcloudbizcommon.base

import android.view.View

import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.jaltatia.smbcloudbizcommon.PermissionsUtils
import com.jaltatia.smbcloudbizcommon.TPScreenUtil

import kotlinx.coroutines.CoroutineScope

open class CommonBaseFragment : Fragment(), PermissionsUtils.PermissionListener {

    private val className = javaClass.simpleName

    fun getTAG() =  className

    open fun dismissLoading() {
        (activity as? CommonBaseActivity)?.dismissLoading()
    }

    open fun showLoading(text: String?) {
        (activity as? CommonBaseActivity)?.showLoading(text)
    }

    open fun showLoading(text: String?, @DrawableRes iResID: Int ) {
        (activity as? CommonBaseActivity)?.showLoading(text, iResID)
    }

    open fun showToast(toastText: String?) {
        (activity as? CommonBaseActivity)?.showToast(toastText)
    }

    open fun showToast(toastText: String?, duration: Int) {
        (activity as? CommonBaseActivity)?.showToast(toastText, duration)
    }

    open fun showToast(toastText: String?, duration: Int, parent: View?) {
        (activity as? CommonBaseActivity)?.showToast(toastText, duration, parent)
    }

    fun getMainScope(): CoroutineScope {
        // Tied to the view's lifecycle: calling this before onCreateView or after onDestroyView
        // throws, and its coroutines are cancelled when the view is destroyed.
        return viewLifecycleOwner.lifecycleScope
    }

    open fun onMyPause() {}

    open fun onMyResume() {}

    /**
     * Example: a resumed, visible fragment that gets hidden receives onMyPause here; its later
     * onPause then skips onMyPause because isHidden is true, so each pause is reported once.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            if (isResumed) {
                onMyPause()
            }
        } else {
            if (isResumed) {
                onMyResume()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        if (!isHidden) {
            onMyPause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden) {
            onMyResume()
        }
    }

    /** Obtain the device whether is in landscape mode*/
    open fun isLandscape() = (activity != null && TPScreenUtil.isLandscape(activity))

    override fun onPermissionGranted(permissions: MutableList<String>?) {

    }

    override fun onPermissionDenied(permissions: MutableList<String>?, isAlwaysDenied: Boolean) {

    }

}
