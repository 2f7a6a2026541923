/*
 * Delivers an error code with the new region's id, level and order in one callback.
 */
package com.jaltatia.smbdeveplatsdk.bean

interface ReqAddRegionCallback {
    fun callback(errorCode: Int, regionId: String, regionLevel: Int, order: Int)
}
