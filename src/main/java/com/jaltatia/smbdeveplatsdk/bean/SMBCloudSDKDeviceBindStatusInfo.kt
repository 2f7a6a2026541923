/*
 * Pairs a MAC address with a bind flag as a Parcelable; the defaults are an empty MAC and false.
 */
package com.jaltatia.smbdeveplatsdk.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class SMBCloudSDKDeviceBindStatusInfo(var mac: String = "",
                                      var bind: Boolean = false) : Parcelable
