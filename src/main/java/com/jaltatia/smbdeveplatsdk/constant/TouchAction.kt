/*
 * Maps touch phases to ints: None is -1, Down, Move and Up are 0 to 2.
 */
package com.jaltatia.smbdeveplatsdk.constant

enum class TouchAction(val value: Int) {
    None(-1)  ,Down(0), Move(1), Up(2)
}
