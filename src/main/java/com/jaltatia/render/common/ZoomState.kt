/*
 * Defines zoom states with integer codes, and fromValue maps a code back to its state.
 */
package com.jaltatia.render.common

enum class ZoomState(val value: Int)  {
    Invalid(-1),
    Idle(0),
    ZoomedGeneral(1),
    ZoomedLeftMost(2),
    ZoomedRightMost(3);

    companion object Lookup {
        /**
         * Any code other than 0..3, including -1, maps to Invalid.
         */
        fun fromValue(value: Int): ZoomState {
            return when (value) {
                0 ->Idle
                1 -> ZoomedGeneral
                2 -> ZoomedLeftMost
                3 -> ZoomedRightMost
                else -> Invalid
            }
        }
    }
}
