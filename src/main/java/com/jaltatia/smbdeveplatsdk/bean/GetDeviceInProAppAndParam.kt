/*
 * Parcelable, mutable filter holder; a fresh instance holds empty strings, -1 for both integer
 * fields and an empty device type list until fields are set.
 */
package com.jaltatia.smbdeveplatsdk.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import java.util.ArrayList

@Parcelize
class GetDeviceInProAppAndParam(var regionId: String = "",
                                var deviceStatus: Int = -1,
                                var ipFloor: String = "",
        var ipCeilling: String = "",
                                var hasChild: Int = -1,
        var deviceTypes: ArrayList<String> = arrayListOf()
): Parcelable
