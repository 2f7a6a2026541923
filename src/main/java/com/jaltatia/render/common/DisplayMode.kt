/*
 * Maps integer display-mode codes to named modes and back: each constant stores its code in value,
 * and valueOf turns a code into its constant.
 */
package com.jaltatia.render.common

enum class DisplayMode(val value: Int) {
    Invalid(-1),
    Origin(0),
    Fisheye360D(1),
    Fisheye180D(2),
    FisheyeCylinder(3),
    FisheyeLongitude(4),
    FisheyeCalib(5),
    FisheyeWinPlaneTopQuad(6),      // top quad
    FisheyeWinPlaneTop(7),          // top
    FisheyeWinPlaneWall(8),         // wall
    FisheyeWinLatitude(9),          // win latitude
    OriginSplit(10);

    companion object {
        /**
         * Overloads the enum's built-in valueOf(String) with an Int lookup. Any code outside
         * 0..10, including -1, yields Invalid, so valueOf(m.value) returns m for every constant.
         */
        fun valueOf(value: Int): DisplayMode {
            return when (value) {
                0 -> Origin
                1 -> Fisheye360D
                2 -> Fisheye180D
                3 -> FisheyeCylinder
                4 -> FisheyeLongitude
                5 -> FisheyeCalib
                6 -> FisheyeWinPlaneTopQuad
                7 -> FisheyeWinPlaneTop
                8 -> FisheyeWinPlaneWall
                9 -> FisheyeWinLatitude
                10 -> OriginSplit
                else -> Invalid
            }
        }
    }
}
