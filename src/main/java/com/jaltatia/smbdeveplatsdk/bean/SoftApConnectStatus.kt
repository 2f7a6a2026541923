/*
 * Immutable pair of an error code and an integer status.
 */
package com.jaltatia.smbdeveplatsdk.bean

class SoftApConnectStatus(val errorCode: Int, val status: Int)
