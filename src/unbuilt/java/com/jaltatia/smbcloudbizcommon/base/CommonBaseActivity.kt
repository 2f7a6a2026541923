package com.jaltatia.smbcloudbizcommon.base

import a.a.a.b
import a.a.a.e

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.jaltatia.smbcloudbizcommon.PermissionsUtils
import com.jaltatia.smbcloudbizcommon.R
import com.jaltatia.smbcloudbizcommon.TPLog
import com.jaltatia.smbcloudbizcommon.TPScreenUtil
import com.jaltatia.smbcloudbizcommon.dialog.BaseToast
import com.jaltatia.smbcloudbizcommon.dialog.LoadingDialog
import com.jaltatia.smbcloudbizcommon.dialog.ToastDialog

import kotlinx.coroutines.CoroutineScope

/**
 * 基于沉浸式状态栏的Activity基类
 *
 */
abstract class CommonBaseActivity : AppCompatActivity(), PermissionsUtils.PermissionListener {

    /**
     * Taken from the runtime class, so each subclass logs under its own simple name.
     */
    private val className = javaClass.simpleName

    open fun getTAG(): String = className

    /**
     * ImmersionBar Holder
     */
    val immersionBar: e by lazy(LazyThreadSafetyMode.NONE) {
        // Built on first access with no locking, so read it only from the main thread. onCreate
        // touches it first through initDefaultImmersionBarConfig.
        e.a(this)
    }

    fun getMainScope(): CoroutineScope {
        // Cancelled when the activity is destroyed, so work launched here must not need to outlive
        // it.
        return lifecycleScope
    }

    private var loadingDialog: LoadingDialog? = null

    @JvmOverloads
    open fun showLoading(text: String?, @DrawableRes iResID: Int = 0) {
        // One dialog is reused while it is showing. dismissLoading clears the field, so the next
        // call creates a fresh one.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance(null)
        }
        loadingDialog?.run {
            setLoadingTv(text)
            setLoadingIv(iResID)
            // Repeated calls while showing only update the text and icon. The flag stops the same
            // dialog being added twice under LoadingDialog.TAG.
            if (!this.isDialogShow) {
                this.show(supportFragmentManager, LoadingDialog.TAG)
                this.isDialogShow = true
            }
        }
    }

    open fun dismissLoading() {
        loadingDialog?.run {
            // Calling this when nothing is showing keeps the instance for the next showLoading.
            if (this.isDialogShow) {
                this.dismiss()
                loadingDialog = null
            }
        }
    }

    private var toastDialog: ToastDialog? = null

    private fun obtainToastDialog(): ToastDialog {
        // Created once with the application context and reused by every showToast overload.
        return toastDialog ?: ToastDialog(applicationContext, false).also {
            toastDialog = it
        }
    }

    fun showToast(toastText: String?) {
        // Null or empty text shows nothing here. The other overloads pass even empty text on.
        if (!toastText.isNullOrEmpty()) {
            // Child 0 of android.R.id.content is the root of the layout given to setContentView.
            // It is null if no layout is set yet.
            showToast(toastText, BaseToast.DEFAULT_DURATION, (findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0))
        }
    }

    fun showToast(toastText: String?, duration: Int) {
        showToast(toastText, duration, (findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0))
    }

    fun showToast(toastText: String?, extension: Boolean) {
        showToast(toastText, BaseToast.DEFAULT_DURATION, (findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0), extension)
    }

    fun showToast(toastText: String?, duration: Int, parent: View?) {
        showToast(toastText, duration, parent, false)
    }

    fun showToast(toastText: String?, duration: Int, parent: View?, extension: Boolean) {
        obtainToastDialog().showToast(toastText, duration, parent, extension)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate but before the subclass's own onCreate body continues.
        // Overrides of the color and font methods must not rely on fields that body sets later.
        initDefaultImmersionBarConfig()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both dialogs are dismissed and dropped so neither is kept past this activity.
        toastDialog?.run {
            dismiss()
            toastDialog = null
        }
        loadingDialog?.dismiss()
        loadingDialog = null
        immersionBar.a()
    }

    /**
     * Fitting the content with the system window，if true, the system bar
     * may draw a background behind itself, which may have a translucent or
     * solid color specified by statusBarColor() and navigationBarColor()
     *
     * @return true 处理框架内的状态栏，防止内容和状态栏重合，同时也防止状态栏出现透明
     */
    open fun isFitSystemWindows(): Boolean {
        return true
    }

    /**
     * The color of NavigationBar which should be drawn in non-fullscreen,
     * non transparent_bar mode. This method should be used with
     * isFitSystemWindows() at the same time.
     *
     * 非全面屏模式，非透明模式时，导航栏需要为此颜色，在使用的过程中需要与 isFitSystemWindows() 方法一起使用。
     *
     * @return 默认为白(非全面屏模式，非透明模式)
     */
    @ColorRes
    open fun navigationBarColor(): Int {
        return R.color.white
    }

    /**
     * The color of status bar which should be drawn in non-fullscreen,
     * non transparent_bar mode. This method should be used with
     * isFitSystemWindows() at the same time.
     *
     * 非全面屏模式，非透明模式时，状态栏需要为此颜色，在使用的过程中需要与 isFitSystemWindows() 方法一起使用。
     *
     * @return 默认为白(非全面屏模式，非透明模式)
     */
    @ColorRes
    open fun statusBarColor(): Int {
        return R.color.white
    }

    /**
     * 不为透明模式状态栏着色后，状态栏的字体颜色是否需要为灰色，这个取决于着色情况，必须要使其可以看得清楚。
     *
     * @return 默认为true，状态栏为黑色字体
     */
    open fun needDarkFont(): Boolean {
        return true
    }

    /**
     * Flyme OS 下状态栏字体颜色
     *
     * @return 状态栏字体颜色
     */
    open fun flymeOSStatusBarFontColor(): Int {
        return R.color.black
    }

    /**
     * Initialize the default ImmersionBar configuration.
     */
    open fun initDefaultImmersionBarConfig() {
        // When b() returns null, nothing is applied and only an error is logged.
        if (immersionBar.b() != null) {
            immersionBar.j().b(false).g(statusBarColor()).a(true, 16)
                .a(needDarkFont(), 0.4f)
                .a(flymeOSStatusBarFontColor())
                .d(navigationBarColor())
                .a(isFitSystemWindows())
                .c()
        } else {
            TPLog.e(getTAG(), "ImersionBar is null or in invalid status(lack mBarParams).")
        }
    }

    /**
     * Set full screen mode
     *
     * @param isFullScreen true : in immersive status, otherwise false
     */
    open fun fullScreen(isFullScreen: Boolean) {
        if (isFullScreen) {
            // Full screen turns fitting off whatever isFitSystemWindows returns.
            TPScreenUtil.setFitsSystemWindows(this, false)
            if (immersionBar.b() != null) {
                immersionBar.j()
                    .b(true)
                    .a(b.FLAG_HIDE_BAR)
                    .a(false)
                    .c()
            } else {
                TPLog.e(getTAG(), "ImersionBar is null or in invalid status(lack mBarParams).")
            }
        } else {
            TPScreenUtil.setFitsSystemWindows(this, isFitSystemWindows())
            // Leaving full screen reapplies only the default config. Any custom bar settings
            // applied earlier are not restored.
            initDefaultImmersionBarConfig()
        }
    }

    /**
     * Obtain the device whether is in landscape mode
     *
     * @return true if the device is in landscape mode, otherwise false
     */
    fun isLandscape() = TPScreenUtil.isLandscape(this)

    /**
     * Empty defaults; subclasses override only what they need.
     */
    override fun onPermissionGranted(permissions: MutableList<String>?) {

    }

    override fun onPermissionDenied(permissions: MutableList<String>?, isAlwaysDenied: Boolean) {

    }

}
