/*
 * Maps media file kinds to ints: Video is 1, Picture is 2.
 */
package com.jaltatia.smbdeveplatsdk.constant

enum class MediaFileType(val value: Int) {
    Video(1), Picture(2)
}
