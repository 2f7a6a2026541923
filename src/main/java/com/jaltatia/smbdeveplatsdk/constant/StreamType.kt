/*
 * String tags for stream formats: video, dtspk and sdvod.
 */
package com.jaltatia.smbdeveplatsdk.constant

object StreamType {
    /* 流格式 */
    const val StreamTypeVideo = "video"
    const val StreamTypeDtspk = "dtspk"
    const val StreamTypeSdvod = "sdvod"
}
