/*
 * Defines playback states, each tied to an integer code that fromValue turns back into a state.
 */
package com.jaltatia.render.common

/// 回放状态
enum class PlaybackState(val value: Int)  {
    Idle(0),
    Play(1),
    Pause(2),
    Skip(3),
    Stop(4),
    StopUntilFinish(5);

    companion object Lookup {
        /**
         * Unknown codes fall back to Idle, the same result as code 0.
         */
        fun fromValue(value: Int): PlaybackState {
            return when (value) {
                1 -> Play
                2 -> Pause
                3 -> Skip
                4 -> Stop
                5 -> StopUntilFinish
                else -> Idle
            }
        }
    }
}
