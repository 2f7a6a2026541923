/*
 * Maps resolution levels to ints: VGA 0, HD 1, THIRD 2.
 */
package com.jaltatia.smbdeveplatsdk.constant

enum class Resolution(val value: Int) {
    VGA(0), HD(1), THIRD(2)
}
