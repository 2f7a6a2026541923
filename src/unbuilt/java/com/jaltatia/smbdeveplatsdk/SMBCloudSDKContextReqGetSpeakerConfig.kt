/*
 * Asks the native layer for speaker settings and suspends until SpeakerConfigCallbackImpl resumes
 * with the code and config. It then hands both to the lambda.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKSpeakerConfig
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * func : 获取喊话器配置信息
 */
internal suspend fun reqGetSpeakerConfig(callback:(code:Int,speakerConfig:SMBCloudSDKSpeakerConfig)->Unit, savedFirst: String, savedSecond: String, savedInt: Int) {
    //协程构造器
    val (code, speakerConfig) = suspendCancellableCoroutine<Pair<Int, SMBCloudSDKSpeakerConfig>> { continuation ->
        //调用jni层Native方法
        SMBCloudSDKContext.reqGetSpeakerConfigNative(savedFirst, savedSecond, savedInt, SpeakerConfigCallbackImpl(continuation))
    }
    // Not called if the coroutine is cancelled before the native reply.
    callback(code, speakerConfig)
}
