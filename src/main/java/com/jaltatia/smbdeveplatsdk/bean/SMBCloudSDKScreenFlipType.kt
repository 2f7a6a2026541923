/*
 * Lists the screen flip modes, each carrying a fixed int code from 0 to 4.
 */
package com.jaltatia.smbdeveplatsdk.bean

enum class SMBCloudSDKScreenFlipType(val value: Int) {
    Close(0),
    LeftAndRight(1),
    UpAndDown(2),
    Central(3),
    Default(4);
}
