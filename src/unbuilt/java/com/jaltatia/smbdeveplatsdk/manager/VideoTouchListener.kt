/*
 * Splits each touch on the video between a player touch handler and a gesture detector, both built
 * with callbacks that hold the view callback and render view only through weak references. The
 * handler sees an event only while the render view is still alive and focusable in touch mode; the
 * gesture detector sees every event, and its result decides whether the touch is consumed.
 */
package com.jaltatia.smbdeveplatsdk.manager

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.jaltatia.render.video.TPTextureGLRenderView
import com.jaltatia.smbdeveplatsdk.SMBCloudSDKContext
import com.jaltatia.smbdeveplatsdk.player.PlayerTouchHandler
import java.lang.ref.WeakReference

private class VideoTouchListener(
    videoViewCallbackRef: WeakReference<VMSPlayerManager.VideoViewCallback>,
    private val renderViewRef: WeakReference<TPTextureGLRenderView>?
) : View.OnTouchListener {
    private val playerTouchHandler =
        PlayerTouchHandler(SMBCloudSDKContext.context, PlayerTouchCallback(videoViewCallbackRef, renderViewRef))

    private val gestureDetector = GestureDetector(
        SMBCloudSDKContext.context, GestureTouchListener(videoViewCallbackRef, renderViewRef)
    )

    fun setPlayerEnabled(isEnabled: Boolean) = playerTouchHandler.setEnabled(isEnabled)

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        // A null ref or a collected render view skips the handler without error.
        renderViewRef?.get()?.let {
            if (it.isFocusableInTouchMode) {
                playerTouchHandler.handleTouch(event)
            }
        }
        return gestureDetector.onTouchEvent(event)
    }
}
