/*
 * Provides a Flutter platform view whose black FrameLayout is handed to the player manager that
 * the plugin holds for the playerId given at creation. That manager may not exist yet, so the
 * handoff is tried at once, again in the container's first posted callback, and then through a
 * chain of delayed retries. The containerSet flag turns every later attempt into a no-op once one
 * attempt succeeds or the view is disposed.
 */
package com.jaltatia.smbcloud_sdk

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import io.flutter.plugin.platform.PlatformView

/**
 * PlayerView - 原生播放器视图
 * 
 * 使用 FrameLayout 作为容器，并将其交给 PlayerManager
 */
class PlayerView(
    private val context: Context,
    private val viewId: Int,
    creationParams: Map<String, Any>?,
    private val plugin: SmbcloudSdkPlugin
) : PlatformView {
    
    companion object {
        private const val TAG = "PlayerView"
    }
    
    // 使用 FrameLayout 作为容器
    private val container: FrameLayout = FrameLayout(context)
    /**
     * Stays empty if the creation params have no String under playerId.
     */
    private var playerId: String = ""
    private var containerSet = false
    
    /**
     * When creationParams is null, no handoff is ever attempted and the container stays
     * unattached.
     */
    init {
        // 设置容器样式
        container.setBackgroundColor(android.graphics.Color.BLACK)
        
        // 从创建参数中获取 playerId
        creationParams?.let {
            // The try covers only the synchronous steps. The posted and delayed callbacks run
            // later, outside it.
            try {
                playerId = (it["playerId"] as? String) ?: ""
                Log.d(TAG, "📺 [init] playerId=$playerId, viewId=$viewId")
                
                // 立即尝试设置容器
                trySetContainer()
                
                // 延迟获取容器尺寸
                container.post {
                    Log.d(TAG, "📺 [post] 容器尺寸: ${container.width}x${container.height}")
                    trySetContainer()
                }
                
                // 如果还没设置成功，启动重试机制
                startRetryIfNeeded()
            } catch (e: Exception) {
                Log.e(TAG, "❌ [init] Error initializing player view", e)
            }
        }
    }
    
    /**
     * 尝试设置容器到 PlayerManager
     */
    private fun trySetContainer(): Boolean {
        if (containerSet) {
            return true
        }
        
        val playerManager = plugin.getPlayerManager(playerId)
        if (playerManager != null) {
            Log.d(TAG, "📺 [trySetContainer] 设置容器到 PlayerManager")
            playerManager.setContainer(container)
            containerSet = true
            return true
        } else {
            Log.w(TAG, "⚠️ [trySetContainer] PlayerManager 未找到: $playerId")
            return false
        }
    }
    
    /**
     * 如果需要，启动重试机制
     */
    private fun startRetryIfNeeded() {
        if (!containerSet) {
            retrySetContainer(0)
        }
    }
    
    /**
     * 重试设置容器
     */
    private fun retrySetContainer(attempt: Int) {
        // Delays grow by 100 ms per attempt: 100, 200 … 1000 ms for attempts 0 to 9. The last try
        // therefore runs about 5.5 s after the chain starts.
        if (containerSet || attempt >= 10) {
            return
        }
        
        container.postDelayed({
            Log.d(TAG, "📺 [retry] 重试设置容器 (attempt=${attempt + 1})")
            if (!trySetContainer() && attempt < 9) {
                retrySetContainer(attempt + 1)
            }
        }, ((attempt + 1) * 100).toLong())
    }
    
    override fun getView(): View {
        return container
    }
    
    override fun dispose() {
        Log.d(TAG, "🗑️ [dispose] playerId=$playerId")
        // 销毁后，尚未执行的重试不再把容器交给 PlayerManager
        containerSet = true
    }
}
