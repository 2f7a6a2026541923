/*
 * Lists the screen rotation modes, each carrying a fixed int code from 0 to 4.
 */
package com.jaltatia.smbdeveplatsdk.bean

enum class SMBCloudSDKScreenRotateType(val value: Int) {
    Close(0),
    AntiClockwise180(1),
    Clockwise90(2),
    AntiClockwise90(3),
    Default(4);
}
