/*
 * Runs two SDK queries as suspending bodies that still report their results through callbacks. The
 * capability request first fetches the channel's module spec and then launches loaders inside a
 * supervisorScope: the base loader always runs, and each other loader runs only when the spec
 * flags its feature. All loaders write into one shared capability bean, and the callback is called
 * only after every loader has finished. The device-list request wraps a native call that reports
 * through a listener, and it forwards the listener's error code, total and list to the caller's
 * callback unchanged.
 */
package com.jaltatia.smbdeveplatsdk

import com.jaltatia.smbdeveplatsdk.bean.GetDeviceInProAppAndParam
import com.jaltatia.smbdeveplatsdk.bean.GetDeviceInProAppOrParam
import com.jaltatia.smbdeveplatsdk.bean.GetDeviceListCallback
import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKDeviceBean
import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKDeviceCapabilityBean
import java.util.ArrayList
import java.util.HashMap
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.supervisorScope

internal suspend fun reqGetDeviceCapabilityBody(
    deviceId: String,
    deviceModel: String,
    channel: Int,
    callback: (Int, SMBCloudSDKDeviceCapabilityBean) -> Unit,
) {
    // The loaders fill this bean in place; it goes to the callback without them when the spec
    // request fails.
    val devCapabilityBean = SMBCloudSDKDeviceCapabilityBean()
    // 获取模块规格
    val getDeviceModuleSpecRes = SMBCloudSDKContext.susReqGetDeviceModuleSpec(deviceId, deviceModel, channel)
    // A nonzero code means the spec request failed: that code is passed on and no loader runs.
    if (getDeviceModuleSpecRes.first != 0) {
        callback.invoke(getDeviceModuleSpecRes.first, devCapabilityBean)
        return
    }

    getDeviceModuleSpecRes.second.let { moduleSpec ->
        devCapabilityBean.moduleSpec = moduleSpec

        // Returns only after every launched loader has finished, and a failing loader does not
        // cancel its siblings.
        supervisorScope {
            if (moduleSpec.isSupportPtz) {
                launch { loadPtzCapability(deviceId, deviceModel, channel, devCapabilityBean) }
                launch { loadPtzPresets(deviceId, deviceModel, channel, devCapabilityBean) }
                launch { loadPtzCruise(deviceId, deviceModel, channel, devCapabilityBean) }
            }

            if (moduleSpec.isSupportFishEye) {
                launch { loadFishEyeCapability(deviceId, deviceModel, channel, devCapabilityBean) }
            }

            // The base capability is loaded for every device, with no spec flag needed.
            launch { loadBaseCapability(deviceId, deviceModel, channel, devCapabilityBean) }

            if (moduleSpec.isSupportPlaybackScale) {
                launch { loadPlaybackScaleCapability(deviceId, deviceModel, channel, devCapabilityBean) }
            }

            // Both flags are required, so a device with a microphone but no speaker gets no audio
            // capability.
            if (moduleSpec.isSupportMicrophone && moduleSpec.isSupportSpeaker) {
                launch { loadMicrophoneSpeakerCapability(deviceId, deviceModel, channel, devCapabilityBean) }
            }

            if (moduleSpec.isSupportMotor) {
                launch { loadMotorCapability(deviceId, deviceModel, channel, devCapabilityBean) }
            }
        }
    }

    // Reports 0 once the spec succeeded, because the loaders' own outcomes are not checked here.
    callback.invoke(0, devCapabilityBean)
}

internal suspend fun reqGetDeviceListInProjectApplicationBody(
    callback: (Int, Int, ArrayList<SMBCloudSDKDeviceBean>) -> Unit,
    startIndex: Int,
    pageSize: Int,
    appAndParam: GetDeviceInProAppAndParam,
    appOrParam: GetDeviceInProAppOrParam,
    projectDeviceGroupChannel: HashMap<Int, Int>
) {
    // Suspends until the native listener fires; cancelling the coroutine is not passed on to the
    // native request.
    val res = suspendCancellableCoroutine<Triple<Int, Int, ArrayList<SMBCloudSDKDeviceBean>>> { continuation ->
        SMBCloudSDKContext.reqGetDeviceListInProjectApplicationNative(
            startIndex,
            pageSize,
            appAndParam,
            appOrParam,
            projectDeviceGroupChannel,
            object : GetDeviceListCallback {
                override fun callback(
                    errorCode: Int,
                    totalNum: Int,
                    deviceList: ArrayList<SMBCloudSDKDeviceBean>
                ) {
                    // A second call of this listener would resume the continuation again, which
                    // throws IllegalStateException.
                    continuation.resume(Triple(errorCode, totalNum, deviceList))
                }
            }
        )
    }
    callback.invoke(res.first, res.second, res.third)
}
