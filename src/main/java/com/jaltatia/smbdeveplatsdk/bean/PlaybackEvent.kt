/*
 * Holds one playback segment (start and end time, video type codes and source type) and copies it
 * through an Android Parcel. createFromParcel reads the fields back in exactly the order
 * writeToParcel writes them, so a change to either side must be made to both.
 */
package com.jaltatia.smbdeveplatsdk.bean

import android.os.Parcel
import android.os.Parcelable

class PlaybackEvent(
    val startTime: Long = 0,
    val endTime: Long = 0,
    val videoType: ArrayList<Int> = arrayListOf(),
    val sourceType: Int = 0,
) : Parcelable {
    override fun describeContents(): Int =0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(startTime)
        out.writeLong(endTime)
        // The count prefix tells the reader how many ints belong to the list, so sourceType is
        // read from the right place; for example, [1, 3] is written as 2, 1, 3.
        out.writeInt(videoType.size)
        videoType.forEach {
            out.writeInt(it)
        }
        out.writeInt(sourceType)
    }

    companion object CREATOR : Parcelable.Creator<PlaybackEvent> {
        override fun createFromParcel(parcel: Parcel): PlaybackEvent {

            val startTime = parcel.readLong()
            val endTime = parcel.readLong()
            // An empty list was written as a count of 0, so the loop below runs zero times and
            // sourceType is read next.
            val videoSize = parcel.readInt()
            val videoType = ArrayList<Int>(videoSize)
            for(i in 0 until videoSize) {
               videoType.add(parcel.readInt())
            }
            val sourceType = parcel.readInt()
            return PlaybackEvent(startTime, endTime, videoType, sourceType)
        }

        override fun newArray(size: Int): Array<PlaybackEvent?> {
            return arrayOfNulls(size)
        }

    }

}
