/*
 * Wraps a TimeAxisLayoutManager in a Flutter platform view and ties it to a playerId taken from
 * the creation params. Events from the manager's listener are forwarded to Flutter over the
 * plugin's channel, tagged with that playerId. The public methods pass updates and queries
 * straight to the manager. Without a String playerId the view is never registered with the plugin,
 * and no events reach Flutter.
 */
package com.jaltatia.smbcloud_sdk

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.jaltatia.smbdeveplatsdk.bean.PlaybackEvent
import com.jaltatia.smbdeveplatsdk.manager.TimeAxisLayoutManager
import io.flutter.plugin.platform.PlatformView

/**
 * TimeAxisView - 时间轴视图
 * 使用 TimeAxisLayoutManager 实现时间轴功能
 */
class TimeAxisView(
    private val context: Context,
    private val viewId: Int,
    creationParams: Map<String, Any>?,
    private val plugin: SmbcloudSdkPlugin
) : PlatformView {
    
    companion object {
        private const val TAG = "TimeAxisView"
    }
    
    // 使用 TimeAxisLayoutManager 创建时间轴视图
    private val container: FrameLayout = FrameLayout(context)
    private val timeAxisManager: TimeAxisLayoutManager = TimeAxisLayoutManager()
    private var playerId: String? = null
    
    /**
     * The manager gets the container and the listener before registration, so the plugin receives
     * the view only after both are in place.
     */
    init {
        Log.d(TAG, "🎬 初始化时间轴视图")
        
        // 从创建参数中获取 playerId
        creationParams?.let {
            playerId = it["playerId"] as? String
            Log.d(TAG, "📌 playerId: $playerId")
        }
        
        // 将时间轴视图添加到容器
        timeAxisManager.addViewSafely(container)
        
        // 设置回调
        setupCallbacks()
        
        // 注册到插件中
        playerId?.let { plugin.registerTimeAxisView(it, this) }
    }
    
    /**
     * 设置时间轴回调
     */
    private fun setupCallbacks() {
        timeAxisManager.setOnTimeAxisLayoutUpdateListener(object : TimeAxisLayoutManager.OnTimeAxisLayoutUpdateListener {
            // Sends onTimeAxisSeek with the playerId and an unchanged secondsInDay. The callback
            // is silently dropped when playerId is null.
            override fun onPlayAtTime(secondsInDay: Int) {
                Log.d(TAG, "📍 用户拖动到: $secondsInDay 秒")
                // 通过 MethodChannel 通知 Flutter 层
                playerId?.let { id ->
                    plugin.channel.invokeMethod("onTimeAxisSeek", mapOf(
                        "playerId" to id,
                        "secondsInDay" to secondsInDay
                    ))
                }
            }
            
            // Works like onPlayAtTime, but sends onTimeAxisTimeUpdate and also passes byUser
            // through.
            override fun onUpdatePlayTime(secondsInDay: Int, byUser: Boolean) {
                Log.d(TAG, "⏰ 时间更新: $secondsInDay 秒, byUser=$byUser")
                // 通过 MethodChannel 通知 Flutter 层
                playerId?.let { id ->
                    plugin.channel.invokeMethod("onTimeAxisTimeUpdate", mapOf(
                        "playerId" to id,
                        "secondsInDay" to secondsInDay,
                        "byUser" to byUser
                    ))
                }
            }
        })
    }
    
    /**
     * 更新回放列表
     */
    fun updatePlaybackList(playbackEvents: List<PlaybackEvent>, eventTypes: IntArray) {
        Log.d(TAG, "📹 更新回放列表，事件数量: ${playbackEvents.size}")
        // contentToString prints the array elements, for example [1, 2], where a plain toString
        // would print only the array's identity.
        Log.d(TAG, "📹 录像类型: ${eventTypes.contentToString()}")
        timeAxisManager.updatePlaybackList(playbackEvents, eventTypes)
    }
    
    /**
     * 更新播放时间
     */
    fun updateCurrentTime(secondsInDay: Int) {
        timeAxisManager.updateCurrentTime(secondsInDay)
    }
    
    /**
     * 切换录像类型
     */
    fun changeEventType(eventTypes: IntArray) {
        Log.d(TAG, "🔄 切换录像类型: ${eventTypes.contentToString()}")
        timeAxisManager.changeEventType(eventTypes)
    }
    
    /**
     * 重置时间轴状态
     */
    fun resetStatus() {
        Log.d(TAG, "🔄 重置时间轴状态")
        timeAxisManager.resetStatus()
    }
    
    /**
     * 获取当前时间
     */
    fun getCurrentTime(): Int = timeAxisManager.currentTime
    
    /**
     * 是否有定时录像
     */
    fun hasTimingEvent(): Boolean = timeAxisManager.hasTimingEvent()
    
    /**
     * 是否有移动侦测录像
     */
    fun hasMotionEvent(): Boolean = timeAxisManager.hasMotionEvent()
    
    override fun getView(): View {
        return container
    }
    
    /**
     * Clearing the listener stops later manager callbacks from invoking the channel for a disposed
     * view.
     */
    override fun dispose() {
        Log.d(TAG, "🗑️ 释放时间轴资源")
        timeAxisManager.setOnTimeAxisLayoutUpdateListener(null)
    }
}
