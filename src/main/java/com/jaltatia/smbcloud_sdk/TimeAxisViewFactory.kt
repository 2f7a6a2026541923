/*
 * Creates one TimeAxisView per Flutter platform-view request and shares the plugin so each view
 * can register itself and use its channel.
 */
package com.jaltatia.smbcloud_sdk

import android.content.Context
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

/**
 * TimeAxisViewFactory - 创建时间轴视图
 */
class TimeAxisViewFactory(
    private val plugin: SmbcloudSdkPlugin
) : PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    
    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
        // Non-map args become null, so the view gets no playerId and is never registered.
        @Suppress("UNCHECKED_CAST")
        val creationParams = args as? Map<String, Any>
        return TimeAxisView(context, viewId, creationParams, plugin)
    }
}
