/*
 * Bundles a user id with a list of PlaybackEvent segments and copies them through a Parcel as the
 * id, a count, then each event in turn.
 */
package com.jaltatia.smbdeveplatsdk.bean

import android.os.Parcel
import android.os.Parcelable

class PlaybackInfo(
    var userId: Int = 0,
    var videos: ArrayList<PlaybackEvent> = arrayListOf(),
) : Parcelable {
    override fun describeContents(): Int =0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(userId)
        out.writeInt(videos.size)
        videos.forEach {
            // Events are written back to back with no separator, so each one must read back
            // exactly what it wrote for the next event to start at the right place.
            it.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<PlaybackInfo> {

        override fun createFromParcel(parcel: Parcel): PlaybackInfo {
            val userId = parcel.readInt()
            val videoSize = parcel.readInt()
            val videos = ArrayList<PlaybackEvent>(videoSize)
            for(i in 0 until videoSize) {
                // Reuses PlaybackEvent's own reader, so this loop stays in step with the per-event
                // writes above.
                videos.add(PlaybackEvent.createFromParcel(parcel))
            }
            return PlaybackInfo(userId, videos)
        }

        override fun newArray(size: Int): Array<PlaybackInfo?> {
            return arrayOfNulls(size)
        }

    }
}
