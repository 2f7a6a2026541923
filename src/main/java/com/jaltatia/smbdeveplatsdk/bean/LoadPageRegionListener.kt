/*
 * Delivers one page of regions as an error code, a total count and the region list.
 */
package com.jaltatia.smbdeveplatsdk.bean

interface LoadPageRegionListener {
    fun onRegionLoad(
        errorCode: Int, totalNum: Int,
        regionList: ArrayList<SMBCloudSDKRegionBean>
    )
}
