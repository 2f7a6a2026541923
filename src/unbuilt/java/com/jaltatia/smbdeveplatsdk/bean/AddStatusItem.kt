/*
 * Gson-mapped entry pairing a device MAC with an integer added-status code.
 */
package com.jaltatia.smbdeveplatsdk.bean

import com.google.gson.annotations.SerializedName

class AddStatusItem(@SerializedName("addedStatus")val addedStatus: Int = 0, @SerializedName("mac")val mac: String = "")
