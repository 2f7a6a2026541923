package com.jaltatia.render.common

/**
 * 画面缩放方式：AspectFit 按视频比例完整显示在视图内.
 */
enum class ScaleMode {
    AspectFit
}
