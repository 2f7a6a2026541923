/*
 * Parcelable, mutable set of five string match fields, each defaulting to an empty string;
 * @Parcelize generates the Parcel writing and reading.
 */
package com.jaltatia.smbdeveplatsdk.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class GetDeviceInProAppOrParam(var deviceNameLike: String = "",
                               var deviceModelLike: String = "",
                               var ipLike: String = "",
                               var macLike: String = "",
        var regionNameLike: String = ""
): Parcelable
