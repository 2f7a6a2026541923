package com.jaltatia.smbdeveplatsdk.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 设备视频操作失败信息
 * @property qrCode 设备SN
 * @property mac 设备Mac
 * @property channelId 通道ID
 * @property errorCode 错误码
 */
@Parcelize
class DeviceVideoFailInfo(val qrCode: String = "",
                          val mac: String = "",
                          val channelId: Int = 1,
                          val errorCode: Int = -1
): Parcelable
