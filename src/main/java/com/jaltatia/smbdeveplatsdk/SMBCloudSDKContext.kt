/*
 * Bridges an Android app to a native SDK library: init stores the Application and loads the
 * library, and each external function then forwards a request to native code, which reports back
 * through a callback interface. Wrappers come in two shapes: non-suspend methods that launch a
 * coroutine in the caller's scope and return at once, and suspend methods that use
 * suspendCancellableCoroutine to turn the native callback into a resumed value before calling the
 * caller's lambda. Shared state is the single context property plus whatever the native library
 * keeps, such as the credentials from setAkSk. Call init first, then setAkSk, then requests.
 */
package com.jaltatia.smbdeveplatsdk

import android.app.Application
import android.content.Context
import com.jaltatia.smbdeveplatsdk.bean.DeviceBeanFromOnvif
import com.jaltatia.smbdeveplatsdk.bean.ErrorCodeCallback
import com.jaltatia.smbdeveplatsdk.bean.ErrorCodeWithStringCallback
import com.jaltatia.smbdeveplatsdk.bean.GetDeviceCapabilityCallback
import com.jaltatia.smbdeveplatsdk.bean.GetDeviceDetailsCallback
import com.jaltatia.smbdeveplatsdk.bean.GetDeviceListCallback
import com.jaltatia.smbdeveplatsdk.bean.GetMicrophoneConfigCallback
import com.jaltatia.smbdeveplatsdk.bean.OnFetchPlaybackListCallback
import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKDeviceBean
import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKMicrophoneConfig
import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKModuleSpec
import com.jaltatia.smbdeveplatsdk.bean.SetTriggerManualMsgAlarmCallback
import com.jaltatia.smbdeveplatsdk.bean.SmartConfigCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Being an object, there is one instance per process, so the context and the loaded native library
 * are shared by every caller.
 */
object SMBCloudSDKContext {
    const val tag = "SMBCloudSDKContext"

    /**
     * The application context, set by init.
     */
    lateinit var context: Context
        /**
         * The private setter means only init assigns it; reading it before init throws
         * UninitializedPropertyAccessException.
         */
        private set

    /**
     * 初始化 SDK，须在其他接口之前调用.
     */
    fun init(application: Application) {
        // The Application, not an Activity, is kept, so holding it in this process-wide object
        // does not pin any screen.
        context = application
        // Every external function below needs this library loaded, and calling one before init
        // fails with UnsatisfiedLinkError; a repeated load of the same library from the same class
        // loader is ignored.
        System.loadLibrary("smbdeveplatsdk")
    }

    /**
     * 设置开放平台的 AK/SK，之后的请求以此鉴权.
     */
    external fun setAkSkNative(ak: String, sk: String)

    /**
     * Plain pass-through to native code; the credentials live on the native side, so call this
     * after init and before any request that should be authenticated.
     */
    fun setAkSk(ak: String, sk: String) {
        setAkSkNative(ak, sk)
    }

    /**
     * 错误码 0 表示请求成功.
     */
    fun isRequestSuccess(errorCode: Int): Boolean {
        // Only exactly 0 counts as success; any other value, negative included, is a failure code
        // that can be passed to getErrorCodeMessage.
        return errorCode == 0
    }

    /**
     * 错误码对应的说明.
     */
    external fun getErrorCodeMessageNative(errorCode: Int): String

    /**
     * The text comes from the native library, so this works only after init; for example, when
     * isRequestSuccess(code) is false, getErrorCodeMessage(code) gives a message to show.
     */
    fun getErrorCodeMessage(errorCode: Int): String {
        return getErrorCodeMessageNative(errorCode)
    }

    external fun getDesKeyNative(): String

    /**
     * 获取公共应用下的设备列表.
     * callback[void callback(int errCode, int totalNum, ArrayList<SMBCloudSDKDeviceBean> deviceList)]
     */
    external fun reqGetDeviceListInPublicApplicationNative(
        start: Int,
        limit: Int,
        hasChild: Int,
        deviceTypes: ArrayList<String>?,
        callback: GetDeviceListCallback
    )

    /**
     * Returns immediately, and the result arrives later in callback from the coroutine launched in
     * scope; if scope is cancelled first, callback may never run.
     */
    fun reqGetDeviceListInPublicApplication(
        scope: CoroutineScope,
        start: Int,
        limit: Int,
        hasChild: Int,
        deviceTypes: List<String>,
        callback: (Int, Int, ArrayList<SMBCloudSDKDeviceBean>) -> Unit
    ) {
        scope.launch {
            // The adapter lambda replaces a null device list with a new empty ArrayList, so
            // callback always gets a non-null list; for example, (errorCode, 0, null) arrives as
            // (errorCode, 0, []). deviceTypes is copied into an ArrayList because the native
            // signature takes one, and an empty list is passed as empty, not as null.
            requestDeviceListInPublicApplication(
                { errorCode, totalNum, deviceList -> callback(errorCode, totalNum, deviceList ?: ArrayList()) },
                start, limit, hasChild, ArrayList(deviceTypes)
            )
        }
    }

    /**
     * 获取设备详情.
     * callback[void callback(int errCode, SMBCloudSDKDeviceBean device)]
     */
    external fun reqGetDeviceDetailsNative(
        qrCode: String,
        mac: String,
        channelId: Int,
        projectId: String,
        callback: GetDeviceDetailsCallback
    )

    fun reqGetDeviceDetails(
        scope: CoroutineScope,
        qrCode: String,
        mac: String,
        channelId: Int,
        callback: (Int, SMBCloudSDKDeviceBean) -> Unit
    ) {
        // Fire-and-forget: the work runs in reqGetDeviceDetailsBody inside scope, and this method
        // returns before callback is invoked.
        scope.launch { reqGetDeviceDetailsBody(callback, qrCode, mac, channelId) }
    }

    /**
     * 获取设备麦克风配置.
     * callback[void callback(int errCode, SMBCloudSDKMicrophoneConfig config)]
     */
    external fun reqGetMicrophoneConfigNative(
        qrCode: String,
        mac: String,
        channelId: Int,
        callback: GetMicrophoneConfigCallback
    )

    fun reqGetMicrophoneConfig(
        scope: CoroutineScope,
        qrCode: String,
        mac: String,
        channelId: Int,
        callback: (Int, SMBCloudSDKMicrophoneConfig) -> Unit
    ) {
        // Same fire-and-forget shape; the result reaches callback only through
        // suspendReqGetMicrophoneConfig running in scope.
        scope.launch { suspendReqGetMicrophoneConfig(qrCode, mac, channelId, callback) }
    }

    /**
     * Non-suspend entry point; it shares its name with the suspend overload below and is told
     * apart by the leading scope parameter.
     */
    fun reqSetMicrophoneConfig(
        scope: CoroutineScope,
        qrCode: String,
        mac: String,
        channelId: Int,
        mute: Boolean,
        volume: Int,
        noiseCancelling: Boolean,
        echoCancelling: Boolean,
        callback: (Int) -> Unit
    ) {
        scope.launch {
            // Resolves to the suspend overload, since no scope is passed; that overload waits for
            // the native result and then invokes callback with the error code.
            reqSetMicrophoneConfig(qrCode, mac, channelId, mute, volume, noiseCancelling, echoCancelling, callback)
        }
    }

    /**
     * 手动触发设备报警.
     * callback[void callback(int errCode, int time)]
     */
    external fun reqTriggerManualMsgAlarmNative(
        qrCode: String,
        mac: String,
        channelId: Int,
        enable: Boolean,
        type: String,
        lightType: String,
        duration: Int,
        callback: SetTriggerManualMsgAlarmCallback
    )

    fun reqTriggerManualMsgAlarm(
        scope: CoroutineScope,
        qrCode: String,
        mac: String,
        channelId: Int,
        enable: Boolean,
        type: String,
        lightType: String,
        callback: (Int, Int) -> Unit
    ) {
        // The arguments are reordered for the overload called here, with an empty string in fifth
        // position; keep this order in step if that overload's parameters change.
        scope.launch { reqTriggerManualMsgAlarm(qrCode, mac, type, lightType, "", channelId, enable, callback) }
    }

    /**
     * 云台转动控制，direction 为 0 时停止.
     * callback[void callback(int errCode)]
     */
    external fun reqPtzMotionCtrlNative(
        qrCode: String,
        mac: String,
        direction: Int,
        speed: Int,
        channelId: Int,
        callback: ErrorCodeCallback
    )

    fun reqPtzMotionCtrl(
        scope: CoroutineScope,
        qrCode: String,
        mac: String,
        channelId: Int,
        direction: Int,
        speed: Int,
        callback: (Int) -> Unit
    ) {
        // The order changes here from channelId, direction, speed to direction, speed, channelId;
        // swapped Ints still compile, so check the order when editing.
        scope.launch { reqPtzMotionCtrl(qrCode, mac, direction, speed, channelId, callback) }
    }

    /**
     * 获取设备通道的模块规格.
     * callback[void callback(int errCode, SMBCloudSDKModuleSpec moduleSpec)]
     */
    external fun reqGetDeviceModuleSpecNative(
        deviceId: String,
        childId: String,
        channelNo: Int,
        callback: GetDeviceCapabilityCallback
    )

    /**
     * Suspends until the native side resumes the continuation through
     * SusReqGetDeviceModuleSpecCallback and returns the Pair it resumes with, with the Int first.
     */
    suspend fun susReqGetDeviceModuleSpec(deviceId: String, childId: String, channelNo: Int): Pair<Int, SMBCloudSDKModuleSpec> {
        return suspendCancellableCoroutine {
            // The continuation is handed to the adapter, and the native side must trigger exactly
            // one resume through it, since resuming a CancellableContinuation twice throws
            // IllegalStateException.
            reqGetDeviceModuleSpecNative(deviceId, childId, channelNo, SusReqGetDeviceModuleSpecCallback(it))
        }
    }

    /**
     * 获取设备通道的码流地址.
     * callback[void callback(int errCode, String url)]
     */
    external fun reqGetStreamUrlNative(
        deviceId: String,
        childId: String,
        channelNo: Int,
        streamType: String,
        streamId: String,
        streamIndex: Int,
        callback: ErrorCodeWithStringCallback
    )

    suspend fun susReqGetStreamUrl(
        deviceId: String,
        childId: String,
        channelNo: Int,
        streamType: String,
        streamId: String,
        streamIndex: Int
    ): Pair<Int, String> {
        return suspendCancellableCoroutine {
            // Same pattern as susReqGetDeviceModuleSpec; if the waiting coroutine is cancelled
            // this throws CancellationException, and since no cancellation handler is registered,
            // the native request itself is not stopped from here.
            reqGetStreamUrlNative(deviceId, childId, channelNo, streamType, streamId, streamIndex, SusReqGetStreamUrlCallback(it))
        }
    }

    /**
     * 获取设备通道某日的录像列表.
     * callback[void callback(int errCode, PlaybackInfo playbackInfo)]
     */
    external fun reqGetPlaybackListNative(
        deviceId: String,
        childId: String,
        channelNo: Int,
        date: String,
        start: Int,
        count: Int,
        callback: OnFetchPlaybackListCallback
    )
    /**
     * 设置设备麦克风配置.
     * callback[void callback(int errCode)]
     */
    external fun reqSetMicrophoneConfigNative(
        qrCode: String,
        mac: String,
        channelId: Int,
        mute: Boolean,
        volume: Int,
        noiseCancelling: Boolean,
        echoCancelling: Boolean,
        callback: ErrorCodeCallback
    )

    /**
     * 设置设备麦克风配置.
     * callback[void callback(int errCode)]
     */
    suspend fun reqSetMicrophoneConfig(
        qrCode: String,
        mac: String,
        channelId: Int,
        mute: Boolean,
        volume: Int,
        noiseCancelling: Boolean,
        echoCancelling: Boolean,
        callback: (Int) -> Unit
    ) {
        // The suspend call completes with the error code from the native callback, and only then
        // is callback invoked, in the coroutine's own dispatcher context rather than directly on
        // the thread the native side called from, unless the dispatcher is Unconfined.
        callback.invoke(suspendCancellableCoroutine { continuation ->
            reqSetMicrophoneConfigNative(
                qrCode, mac, channelId, mute, volume, noiseCancelling, echoCancelling,
                object : ErrorCodeCallback {
                    override fun callback(errorCode: Int) {
                        // A second resume would throw IllegalStateException, so this relies on the
                        // native side reporting once; if the coroutine was already cancelled, the
                        // resume is dropped and the outer callback never runs.
                        continuation.resume(errorCode)
                    }
                }
            )
        })
    }

    /**
     * 设置设备喇叭配置.
     * callback[void callback(int errCode)]
     */
    external fun reqSetSpeakerConfigNative(
        qrCode: String,
        mac: String,
        channelId: Int,
        mute: Boolean,
        volume: Int,
        outputDeviceType: String,
        callback: ErrorCodeCallback
    )

    /**
     * 设置设备喇叭配置.
     * callback[void callback(int errCode)]
     */
    suspend fun reqSetSpeakerConfig(
        qrCode: String,
        mac: String,
        channelId: Int,
        mute: Boolean,
        volume: Int,
        outputDeviceType: String,
        callback: (Int) -> Unit
    ) {
        // Same suspend-then-invoke shape as reqSetMicrophoneConfig, with outputDeviceType passed
        // through unchanged.
        callback.invoke(suspendCancellableCoroutine { continuation ->
            reqSetSpeakerConfigNative(
                qrCode, mac, channelId, mute, volume, outputDeviceType,
                object : ErrorCodeCallback {
                    override fun callback(errorCode: Int) {
                        continuation.resume(errorCode)
                    }
                }
            )
        })
    }

    /**
     * 设置设备开关配置.
     * callback[void callback(int errCode)]
     */
    external fun reqSetSwitchTypeNative(
        qrCode: String,
        mac: String,
        channelId: Int,
        switchType: Int,
        closeSwitch: Int,
        callback: ErrorCodeCallback
    )

    /**
     * 设置设备开关配置.
     * callback[void callback(int errCode)]
     */
    suspend fun reqSetSwitchType(
        qrCode: String,
        mac: String,
        channelId: Int,
        switchType: Int,
        closeSwitch: Int,
        callback: (Int) -> Unit
    ) {
        // switchType and closeSwitch are forwarded as given with no range check here, so invalid
        // values show up only as a non-zero error code.
        callback.invoke(suspendCancellableCoroutine { continuation ->
            reqSetSwitchTypeNative(
                qrCode, mac, channelId, switchType, closeSwitch,
                object : ErrorCodeCallback {
                    override fun callback(errorCode: Int) {
                        continuation.resume(errorCode)
                    }
                }
            )
        })
    }

    /**
     * 智能配网设备.
     * callback[void callback(int errCode, DeviceBeanFromOnvif dev)]
     */
    external fun requestSmartConfigDeviceNative(
        ssid: String,
        qrCode: String,
        pwd: String,
        wifiSecurityType: Int,
        timeZoneID: String,
        callback: SmartConfigCallback
    )

    /**
     * 智能配网设备.
     * callback[void callback(int errCode, DeviceBeanFromOnvif dev)]
     */
    suspend fun reqSmartConfig(
        ssid: String,
        qrCode: String,
        pwd: String,
        wifiSecurityType: Int,
        timeZoneID: String,
        callback: (Int, DeviceBeanFromOnvif) -> Unit
    ) {
        // The explicit Pair type argument lets the destructuring type errCode as Int and dev as
        // DeviceBeanFromOnvif; failure does not throw, it arrives as a non-zero errCode.
        val (errCode, dev) = suspendCancellableCoroutine<Pair<Int, DeviceBeanFromOnvif>> { continuation ->
            requestSmartConfigDeviceNative(
                ssid,
                qrCode,
                pwd,
                wifiSecurityType,
                timeZoneID,
                object : SmartConfigCallback {
                    override fun callback(errorCode: Int, dev: DeviceBeanFromOnvif) {
                        // The device object is passed through as delivered, together with the
                        // error code, so callers decide from errorCode whether dev is usable.
                        continuation.resume(errorCode to dev)
                    }
                }
            )
        }
        // Invoked after resumption with both values, even when errCode is not 0.
        callback.invoke(errCode, dev)
    }

    /**
     * 设置设备区域编码.
     * callback[void callback(int errCode)]
     */
    external fun reqSwitchRegionOrderNative(
        qrCode: String,
        regionCode: String,
        callback: ErrorCodeCallback
    )

    /**
     * 设置设备区域编码.
     * callback[void callback(int errCode)]
     */
    suspend fun reqSwitchRegionOrder(
        qrCode: String,
        regionCode: String,
        callback: (Int) -> Unit
    ) {
        // Same wrapper shape; regionCode is passed as given, and the caller learns of a rejection
        // only from the error code.
        callback.invoke(suspendCancellableCoroutine { continuation ->
            reqSwitchRegionOrderNative(
                qrCode, regionCode,
                object : ErrorCodeCallback {
                    override fun callback(errorCode: Int) {
                        continuation.resume(errorCode)
                    }
                }
            )
        })
    }
}
