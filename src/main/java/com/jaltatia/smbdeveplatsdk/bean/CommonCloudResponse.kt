/*
 * Pairs an integer error code with a string data payload.
 */
package com.jaltatia.smbdeveplatsdk.bean

class CommonCloudResponse(val error: Int = 0, val data: String = "")
