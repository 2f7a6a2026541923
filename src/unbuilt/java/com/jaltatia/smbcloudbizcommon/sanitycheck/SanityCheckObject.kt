/*
 * Holds an InputStringType ordinal plus iMin and iMax for sanityCheckEx.
 */
package com.jaltatia.smbcloudbizcommon.sanitycheck

data class SanityCheckObject(var subType : Int = InputStringType.ANY_TYPE_STRING.ordinal, var iMin : Int =0, var iMax : Int = 0)
