package com.jaltatia.smbdeveplatsdk.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import java.util.ArrayList

/**
 * 设备视频模型类
 * @property qrCode 设备SN
 * @property mac 设备Mac
 * @property channelId 通道ID
 * @property dates 日期列表
 */
@Parcelize
class DeviceVideoInfo(val qrCode: String = "",
                      val mac: String = "",
                      val channelId: Int = 1,
                      val dates: ArrayList<String> = arrayListOf()
): Parcelable
