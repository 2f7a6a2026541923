/*
 * Maps talk modes to ints: HalfDuplex is 0, FullDuplex is 2.
 */
package com.jaltatia.smbdeveplatsdk.constant

enum class TalkMode(val value:Int) {
    HalfDuplex(0)  ,FullDuplex(2)//半双工/双工
}
