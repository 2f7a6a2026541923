/*
 * Creates one PlayerView per Flutter platform-view request and passes along the plugin so the view
 * can find its player manager.
 */
package com.jaltatia.smbcloud_sdk

import android.content.Context
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

/**
 * PlayerViewFactory - 创建原生播放器视图
 */
class PlayerViewFactory(
    private val plugin: SmbcloudSdkPlugin
) : PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    
    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
        // Non-map args become null, so the new view gets no playerId and never attempts the
        // handoff.
        @Suppress("UNCHECKED_CAST")
        val creationParams = args as? Map<String, Any>
        return PlayerView(context, viewId, creationParams, plugin)
    }
}
