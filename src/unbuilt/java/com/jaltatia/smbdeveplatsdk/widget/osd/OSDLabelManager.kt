/*
 * Shows the device's on-screen-display labels as editable views over a video preview and turns
 * their on-screen positions back into a device OSD settings bean. addOSDContainerSafely installs a
 * container whose child 0 is a translucent background and registers a one-shot pre-draw listener.
 * That listener measures the container, rebuilds the label list from the stored bean and adds one
 * positioned view per entry. Label focus callbacks move the focused entry and view to the end of
 * both the list and the container. Losing focus writes every view's position back into the stored
 * bean. devReqUpdateFontSizeForPreview sets the stream font size, which getFontSizePxForUI scales
 * to the preview width.
 */
package com.jaltatia.smbdeveplatsdk.widget.osd

import android.util.TypedValue
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.forEach
import androidx.core.view.iterator
import com.jaltatia.smbdeveplatsdk.R
import com.jaltatia.smbdeveplatsdk.SMBCloudSDKContext
import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKOsdInfo
import com.jaltatia.smbdeveplatsdk.constant.Resolution
import com.jaltatia.smbdeveplatsdk.util.SMBCloudSDKCommonUtils
import kotlinx.coroutines.CoroutineScope

/**
 * Index i of osdLabelViewInfoList describes container child i + 1, and every method that reorders
 * labels moves the list entry and the view together.
 */
class OSDLabelManager {

    /**
     * Set only by addOSDContainerSafely; while it is null, the methods that touch views do
     * nothing.
     */
    private var osdLabelContainer: ViewGroup? = null
    /**
     * The focused label; the pre-draw pass sets it to the last view added.
     */
    private var currentLabelView: TextView? = null

    /**
     * Stored so that views created later by the pre-draw pass get the latest color.
     */
    private var osdColor = ContextCompat.getColor(SMBCloudSDKContext.context, R.color.white)
    private var activeBgId = R.drawable.shape_osd_label_editting_background
    private var inActiveBgId = R.drawable.shape_osd_label_normal_background

    /**
     * Coordinates in this list are proportional, from 0 to 10000 on each axis.
     */
    private var osdLabelViewInfoList = ArrayList<OSDLabelViewInfo>()

    /**
     * Font size in stream pixels, not preview pixels.
     */
    internal var osdFontSize = 16

    // 预览区域的大小
    private var containerWidth = SMBCloudSDKCommonUtils.getScreenSize()[0]
    /**
     * Estimate of a 16:9 preview until the pre-draw pass measures the container, e.g. a width of
     * 1080 gives 607.
     */
    private var containerHeight = (containerWidth * 0.5625f).toInt()

    // 主码流分辨率
    internal var mainStreamWidth = 480

    // 设备端OSD信息标签数据
    private var osdInfoBean = SMBCloudSDKOsdInfo()

    private val preDrawListener = object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            // Unregisters first, so the rebuild runs once for each registration; returning true
            // lets the frame draw.
            osdLabelContainer?.viewTreeObserver?.removeOnPreDrawListener(this)
            val container = osdLabelContainer ?: return true

            // Every later conversion between pixels and the 0–10000 scale uses these measured
            // sizes.
            containerHeight = container.measuredHeight
            containerWidth = container.measuredWidth

            // Rebuilds from the stored bean, so the list matches the current settings before any
            // views exist.
            initLabelViewList(osdInfoBean)
            // Only label views are removed, so the background stays at index 0 and the offset of
            // one still holds.
            removeAllOsdLabelViews()

            osdLabelViewInfoList.forEachIndexed { index, labelViewInfo ->
                val osdLabelTextView = if (labelViewInfo.labelType != 2) {
                    // Any type other than 2 is shown as a clock, using labelStr as the date
                    // pattern for both 12- and 24-hour modes.
                    OSDLabelTextClock(container.context).apply {
                        osdColor = this@OSDLabelManager.osdColor
                        updateBackground(activeBgId, inActiveBgId)
                        format12Hour = labelViewInfo.labelStr
                        format24Hour = labelViewInfo.labelStr
                        setLabelEditListener(osdLabelTextClockListener)
                    }
                } else {
                    OSDLabelTextView(container.context).apply {
                        osdColor = this@OSDLabelManager.osdColor
                        updateBackground(activeBgId, inActiveBgId)
                        text = labelViewInfo.labelStr
                        setLabelEditListener(osdLabelTextViewListener)
                    }
                }.apply {
                    // Pixel units give a size scaled from stream width to preview width and ignore
                    // display density.
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSizePxForUI())
                    includeFontPadding = false
                }
                initOSDLabelTextViewParams(osdLabelTextView, labelViewInfo)
                container.addView(osdLabelTextView)

                // The last view added is also drawn on top, which matches the rule that the
                // focused label sits last.
                if (index == osdLabelViewInfoList.lastIndex) {
                    currentLabelView = osdLabelTextView
                    updateCurrentLabelViewFocusableStatus(true)
                }
            }

            return true
        }
    }

    /**
     * Captures the view's current left/top as proportional coordinates, then moves both the entry
     * and the view to the end so they keep the same index.
     */
    private fun bringLabelViewToTopLayerInContainer(labelView: TextView) {
        val container = osdLabelContainer ?: return
        val labelViewIndex = container.indexOfChild(labelView) - 1
        // 容器的第一个子View是背景View，所以标签下标需减1
        if (labelViewIndex >= 0 && labelViewIndex < osdLabelViewInfoList.size) {
            val newLabelViewInfo = convertLabelViewPositionToLabelViewInfo(
                osdLabelViewInfoList[labelViewIndex],
                labelView
            )

            // Removing and then appending keeps the list aligned with the container's child order.
            osdLabelViewInfoList.removeAt(labelViewIndex)
            osdLabelViewInfoList.add(newLabelViewInfo)

            // Re-adding puts the view last, so it draws above the other labels, and the new
            // margins keep it at its current position.
            container.removeView(labelView)
            initOSDLabelTextViewParams(labelView, newLabelViewInfo)
            container.addView(labelView)
        }
    }

    /**
     * Visits children in drawing order and skips the background and any child whose index has no
     * list entry.
     */
    private fun convertAllLabelViewPositionToOSDLabelInfoList(): ArrayList<OSDLabelViewInfo> {
        val newLabelViewInfoList = arrayListOf<OSDLabelViewInfo>()
        val container = osdLabelContainer ?: return newLabelViewInfoList

        container.forEach { childView ->
            if (childView is OSDLabelTextView || childView is OSDLabelTextClock) {
                val labelViewIndex = container.indexOfChild(childView) - 1
                if (osdLabelViewInfoList.size > labelViewIndex && labelViewIndex >= 0) {
                    newLabelViewInfoList.add(
                        convertLabelViewPositionToLabelViewInfo(
                            osdLabelViewInfoList[labelViewIndex],
                            childView as TextView
                        )
                    )
                }
            }
        }
        return newLabelViewInfoList
    }


    private fun initOSDLabelTextViewParams(labelView: TextView, labelViewInfo: OSDLabelViewInfo) {
        labelView.apply {
            layoutParams = generateLabelTextViewParams(labelViewInfo)
        }
    }

    /**
     * Clears focus on the old view before setting it on the new one, and does nothing if the view
     * is already current.
     */
    private fun updateCurrentLabelView(labelView: TextView) {
        if (labelView == currentLabelView) {
            return
        }
        updateCurrentLabelViewFocusableStatus(false)
        currentLabelView = labelView
        updateCurrentLabelViewFocusableStatus(true)
    }

    private fun updateCurrentLabelViewFocusableStatus(focusable: Boolean) {
        (currentLabelView as? OSDLabelTextView)?.updateFocusableStatus(focusable)
        (currentLabelView as? OSDLabelTextClock)?.updateFocusableStatus(focusable)
    }

    // 添加OSDLabelContainer
    fun addOSDContainerSafely(parentContainer: ViewGroup) {
        // Removes any earlier overlay, so repeated calls never stack containers.
        val removeIterator = parentContainer.iterator()
        while (removeIterator.hasNext()) {
            val removeChild = removeIterator.next()
            if (removeChild is OSDContainerLayout) {
                removeIterator.remove()
            }
        }

        val containerLayout = OSDContainerLayout(parentContainer.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        parentContainer.addView(containerLayout)
        osdLabelContainer = containerLayout

        val bgView = TextView(parentContainer.context).apply {
            setBackgroundColor(ContextCompat.getColor(parentContainer.context, R.color.black_30))
        }
        val initLayoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Inserted at index 0; the other methods subtract one from child indexes because of this
        // view.
        osdLabelContainer?.addView(bgView, 0, initLayoutParams)

        val observer = osdLabelContainer?.viewTreeObserver
        if (observer != null && observer.isAlive) {
            // Removing first prevents a double registration when this is called again for the same
            // observer.
            observer.removeOnPreDrawListener(preDrawListener)
            observer.addOnPreDrawListener(preDrawListener)
        }
    }

    // 从UI标签布局 转为 云端osd设定bean （调整坐标）
    fun convert2NewOSDVideoInfo(): SMBCloudSDKOsdInfo {

        // Keeps the stored bean's other fields and overwrites only coordinates with the positions
        // of the views.
        val newOSDLabelViewInfoList = convertAllLabelViewPositionToOSDLabelInfoList()
        val cloudOSDInfoBean =
            SMBCloudSDKOsdInfo(osdInfoBean.data, osdInfoBean.week, osdInfoBean.font, osdInfoBean.labelInfoList)

        newOSDLabelViewInfoList.forEach {
            when (it.labelType) {
                // 修改原始 SMBCloudSDKOsdInfo 时间和星期字段，只修改坐标，其余不动
                0, 1 -> {
                    cloudOSDInfoBean.data.apply {
                        horizontalCoordinate = it.xCoordinate
                        verticalCoordinate = it.yCoordinate
                    }
                    cloudOSDInfoBean.week.apply {
                        horizontalCoordinate = it.xCoordinate
                        verticalCoordinate = it.yCoordinate
                    }
                }
                2 -> {
                    // Matches custom labels by text; if two labels have the same text, only the
                    // first one is updated.
                    cloudOSDInfoBean.labelInfoList.firstOrNull { labelInfo -> labelInfo.text == it.labelStr }?.run {
                        horizontalCoordinate = it.xCoordinate
                        verticalCoordinate = it.yCoordinate
                    }
                }
            }
        }
        return cloudOSDInfoBean
    }

    // 从UI标签布局 转为 OSD标签的标准（从0-10000, 0-10000的比例）
    fun convertLabelViewPositionToLabelViewInfo(
        originalLabelViewInfo: OSDLabelViewInfo,
        labelView: TextView,
    ): OSDLabelViewInfo {
        // Example: left 540 in a 1080-wide container gives 540 × 10000 / 1080 = 5000.
        return OSDLabelViewInfo(
            originalLabelViewInfo.labelType,
            originalLabelViewInfo.labelStr,
            (labelView.left * 10000 * 1.0 / containerWidth).toInt(),
            (labelView.top * 10000 * 1.0 / containerHeight).toInt(),
        )
    }

    fun devReqUpdateFontSizeForPreview(
        coroutineScope: CoroutineScope,
        qrCode: String,
        mac: String,
        channelId: Int,
        resolution: Resolution,
        fontSizeFromDevice: String,
        callback: (errorCode: Int) -> Unit
    ) {
        // On success it sets mainStreamWidth and osdFontSize; callers must then call
        // updateALlOsdLabelFontSize for the views to change.
        SMBCloudSDKContext.reqGetDeviceVideoInfo(coroutineScope, qrCode, mac, channelId) { errorCode, infoList ->
            if (SMBCloudSDKContext.isRequestSuccess(errorCode)) {
                // HD picks the "main" stream and VGA the "minor" one; any other resolution finds
                // no entry.
                val videoInfo = when (resolution) {
                    Resolution.HD -> infoList.firstOrNull { it.type == "main" }
                    Resolution.VGA -> infoList.firstOrNull { it.type == "minor" }
                    else -> null
                }
                // Takes the width before "*", e.g. "1920*1080" gives 1920; no entry gives "" and
                // then 480; a width that is not a number gives 0, which the next check turns into
                // 480.
                mainStreamWidth = (videoInfo?.resolution ?: "").split("*")[0].run { if (isNotEmpty()) toIntOrNull() ?: 0 else 480 }

                if (mainStreamWidth <= 0) {
                    mainStreamWidth = 480 // 分辨率 width 无效时，默认置为 480
                }

                if (fontSizeFromDevice == "auto") {
                    // Examples: width 1920 gives 72 and then 64. Width 1280 gives 48. Width 640
                    // gives 24 and then 32. Width 480 gives 18 and then 16.
                    val scaledFontSize = 48 * mainStreamWidth /
                            1280
                    // Rounds down to a multiple of 4, then buckets the result into the four sizes
                    // the device supports.
                    osdFontSize = scaledFontSize / 4 * 4
                    osdFontSize = when {
                        osdFontSize >= 56 -> 64
                        osdFontSize >= 40 -> 48
                        osdFontSize >= 24 -> 32
                        else -> 16
                    }
                } else {
                    // Explicit sizes map directly; any other string falls back to 16.
                    osdFontSize =  when(fontSizeFromDevice) {
                        "64*64" -> 64
                        "48*48" -> 48
                        "32*32" -> 32
                        "16*16" -> 16
                        else -> 16 // default
                    }
                }
            }
            // Called on failure too, with the font values left unchanged.
            callback(errorCode)
        }

    }

    /**
     * Inverse of the position conversion: 5000 in a 1080-wide container gives a left margin of
     * 540.
     */
    fun generateLabelTextViewParams(labelViewInfo: OSDLabelViewInfo): FrameLayout.LayoutParams {
        return FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            leftMargin = (labelViewInfo.xCoordinate * 1.0 / 10000 * containerWidth).toInt()
            topMargin = (labelViewInfo.yCoordinate * 1.0 / 10000 * containerHeight).toInt()
        }
    }

    /**
     * Example: 16 stream pixels with a 1080 preview and a 480 stream width gives 36 preview
     * pixels.
     */
    fun getFontSizePxForUI(): Float = (osdFontSize * containerWidth * 1.0f / mainStreamWidth)


    /**
     * Stores the bean for the pre-draw rebuild; the time entry comes first if it is enabled, then
     * enabled custom labels in order, and type 1 is never created here.
     */
    fun initLabelViewList(osdInfo: SMBCloudSDKOsdInfo) {
        this.osdInfoBean = osdInfo
        val timeInfo = osdInfo.data
        val weekInfo = osdInfo.week
        osdLabelViewInfoList.clear()

        // Week display only changes the pattern, so a week shown without time has no label.
        if (timeInfo.ifShowEnable) {
            osdLabelViewInfoList.add(
                OSDLabelViewInfo(
                    0,
                    if (weekInfo.ifShowEnable) "yyyy-MM-dd EEEE HH:mm:ss" else "yyyy-MM-dd HH:mm:ss", // 时间星期要显示，要把这两个都包含在一个结构里，同时移动
                    timeInfo.horizontalCoordinate, timeInfo.verticalCoordinate
                )
            )
        }

        osdInfo.labelInfoList.forEachIndexed { _, labelInfo ->
            if (labelInfo.ifShowEnable) {
                osdLabelViewInfoList.add(
                    OSDLabelViewInfo(
                        2,
                        labelInfo.text,
                        labelInfo.horizontalCoordinate,
                        labelInfo.verticalCoordinate
                    )
                )
            }
        }
    }

    /**
     * Leaves the background and any non-label children in place.
     */
    fun removeAllOsdLabelViews() {
        val container = osdLabelContainer ?: return
        val removeIterator = container.iterator()
        while (removeIterator.hasNext()) {
            val removeChild = removeIterator.next()
            if (removeChild is OSDLabelTextView || removeChild is OSDLabelTextClock) {
                removeIterator.remove()
            }
        }
    }

    /**
     * Reapplies the scaled size after osdFontSize or mainStreamWidth changes.
     */
    fun updateALlOsdLabelFontSize() {
        val container = osdLabelContainer ?: return
        container.forEach { childView ->
            if (childView is OSDLabelTextView || childView is OSDLabelTextClock) {
                (childView as TextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSizePxForUI())
            }
        }
    }

    /**
     * The ids are stored before the null check, so views created by a later rebuild use them.
     */
    fun updateAllOsdLabelBackground(activeBgId: Int, inActiveBgId: Int) {
        this.activeBgId = activeBgId
        this.inActiveBgId = inActiveBgId

        val container = osdLabelContainer ?: return
        container.forEach { childView ->
            when (childView) {
                is OSDLabelTextView -> childView.updateBackground(activeBgId, inActiveBgId)
                is OSDLabelTextClock -> childView.updateBackground(activeBgId, inActiveBgId)
            }
        }
    }

    /**
     * The color is stored before the null check, for the same reason.
     */
    fun updateAllOsdLabelTextColor(osdColor: Int) {
        this.osdColor = osdColor

        val container = osdLabelContainer ?: return
        container.forEach { childView ->
            when (childView) {
                is OSDLabelTextView -> childView.osdColor = osdColor
                is OSDLabelTextClock -> childView.osdColor = osdColor
            }
        }
    }

    private val osdLabelTextClockListener = object : OSDLabelTextClock.LabelTextClockEditListener {
        override fun onLoseFocusedTextClock(osdLabelTextClock: OSDLabelTextClock) {
            // Saving the positions into osdInfoBean lets the next pre-draw rebuild keep the user's
            // layout.
            osdInfoBean = convert2NewOSDVideoInfo()
        }

        override fun setFocusedTextClock(osdLabelTextClock: OSDLabelTextClock) {
            // Reorders only when focus moves to a different view, which avoids rebuilding its
            // layout params on every focus event.
            if (currentLabelView != osdLabelTextClock) {
                bringLabelViewToTopLayerInContainer(osdLabelTextClock)
            }
            updateCurrentLabelView(osdLabelTextClock)
        }
    }

    private val osdLabelTextViewListener = object : OSDLabelTextView.LabelTextViewEditListener {
        override fun onLoseFocusedTextView(osdLabelTextView: OSDLabelTextView) {
            // 需要获取到最新的编辑所有的TextView，更新物理坐标
            osdInfoBean = convert2NewOSDVideoInfo()
        }

        override fun setFocusedTextView(osdLabelTextView: OSDLabelTextView) {
            // Same reordering rule as for clocks, keeping list and child order aligned.
            if (currentLabelView != osdLabelTextView) {
                bringLabelViewToTopLayerInContainer(osdLabelTextView)
            }
            updateCurrentLabelView(osdLabelTextView)
        }

    }

}
