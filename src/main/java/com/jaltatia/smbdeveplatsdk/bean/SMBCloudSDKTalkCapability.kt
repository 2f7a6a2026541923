/*
 * Combines a talk flag with microphone and speaker capabilities and flattens all three into one
 * Parcel. The nested objects write themselves inline with no type header, so createFromParcel must
 * call each one's creator directly in the same order: flag, microphone, speaker.
 * isSupportFullDuplex derives its answer from the microphone part only.
 */
package com.jaltatia.smbdeveplatsdk.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class SMBCloudSDKTalkCapability(
    var talkSupport: Boolean = false,
    var microphoneCapability: SMBCloudSDKMicrophoneCapability = SMBCloudSDKMicrophoneCapability(),
    var speakerCapability: SMBCloudSDKSpeakerCapability = SMBCloudSDKSpeakerCapability()
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    // Full duplex talk needs echo cancellation or voice activity detection on the microphone
     fun isSupportFullDuplex():Boolean{
        return microphoneCapability.aec || microphoneCapability.vad
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (talkSupport) 1 else 0)
        // Writing nested fields inline keeps the stream flat; swapping these two calls would make
        // each creator read the other's bytes.
        microphoneCapability.writeToParcel(dest, flags)
        speakerCapability.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SMBCloudSDKTalkCapability> {
            override fun createFromParcel(source: Parcel): SMBCloudSDKTalkCapability {
                return SMBCloudSDKTalkCapability(
                    source.readInt() != 0,
                    parcelableCreator<SMBCloudSDKMicrophoneCapability>().createFromParcel(source),
                    SMBCloudSDKSpeakerCapability.CREATOR.createFromParcel(source)
                )
            }

            override fun newArray(size: Int): Array<SMBCloudSDKTalkCapability?> {
                return arrayOfNulls(size)
            }
        }
    }
}
