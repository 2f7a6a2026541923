// Stand-in for the device SDK's native library (which can't be had here): a Robolectric shadow of
// SMBCloudSDKContext's external funs, answering from the account data (Account) and calling back after
// the call has returned. Registered in src/test/resources/robolectric.properties.
package standin.smbcloud

import com.jaltatia.smbdeveplatsdk.SMBCloudSDKContext
import com.jaltatia.smbdeveplatsdk.bean.DeviceBeanFromOnvif
import com.jaltatia.smbdeveplatsdk.bean.ErrorCodeCallback
import com.jaltatia.smbdeveplatsdk.bean.ErrorCodeWithStringCallback
import com.jaltatia.smbdeveplatsdk.bean.GetDeviceCapabilityCallback
import com.jaltatia.smbdeveplatsdk.bean.GetDeviceDetailsCallback
import com.jaltatia.smbdeveplatsdk.bean.GetDeviceListCallback
import com.jaltatia.smbdeveplatsdk.bean.GetMicrophoneConfigCallback
import com.jaltatia.smbdeveplatsdk.bean.OnFetchPlaybackListCallback
import com.jaltatia.smbdeveplatsdk.bean.PlaybackEvent
import com.jaltatia.smbdeveplatsdk.bean.PlaybackInfo
import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKDeviceBean
import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKMicrophoneConfig
import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKModuleSpec
import com.jaltatia.smbdeveplatsdk.bean.SetTriggerManualMsgAlarmCallback
import com.jaltatia.smbdeveplatsdk.bean.SmartConfigCallback
import org.json.JSONObject
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import standin.smbcloud.Account.objects
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Each shadowed native call runs the Kotlin body here under Robolectric. channel() checks the
 * account's AK/SK pair and finds the named device, and change() writes a setting into that
 * device's JSON. Every callback is posted to the main looper rather than run inside the call.
 * Changes stay in Account's in-memory JSON, so later calls in the same process see them, and the
 * account file on disk is never written.
 */
@Implements(SMBCloudSDKContext::class)
class ShadowSMBCloudSDKContext {

    /** The channel a request names, once the account is authorized and the device found: (code, channel, nvr). */
    private fun channel(qrCode: String, mac: String, channelId: Int): Triple<Int, JSONObject?, JSONObject?> {
        val auth = Account.authorize()
        if (auth != Account.OK) return Triple(auth, null, null)
        val (device, nvr) = Account.find(qrCode, mac, channelId) ?: return Triple(Account.ERROR_NO_DEVICE, null, null)
        return Triple(Account.OK, device, nvr)
    }

    /** Applies a change to a channel and reports its code: refusals first, then invalid values. */
    private fun change(qrCode: String, mac: String, channelId: Int, callback: ErrorCodeCallback, valid: Boolean = true, apply: (JSONObject) -> Unit) {
        val (code, device) = channel(qrCode, mac, channelId)
        val result = when {
            device == null -> code
            !valid -> Account.ERROR_PARAMS
            else -> Account.OK.also { apply(device) }
        }
        Account.later { callback.callback(result) }
    }

    @Implementation
    fun setAkSkNative(ak: String, sk: String) = Account.setCredentials(ak, sk)

    @Implementation
    fun getErrorCodeMessageNative(errorCode: Int): String = Account.message(errorCode)

    @Implementation
    fun getDesKeyNative(): String = Account.json.getString("desKey")

    @Implementation
    fun reqGetDeviceListInPublicApplicationNative(start: Int, limit: Int, hasChild: Int, deviceTypes: ArrayList<String>?, callback: GetDeviceListCallback) {
        val code = Account.authorize()
        val list = if (code != Account.OK) emptyList() else Account.devices()
            .filter { deviceTypes.isNullOrEmpty() || it.optString("deviceType") in deviceTypes }
            .flatMap { device ->
                val channels = if (hasChild == 1) device.optJSONArray("channels")?.objects().orEmpty() else emptyList()
                listOf(Account.bean(device, null)) + channels.map { Account.bean(it, device) }
            }
        Account.later { callback.callback(code, list.size, ArrayList(list.drop(start).take(limit))) }
    }

    @Implementation
    fun reqGetDeviceDetailsNative(qrCode: String, mac: String, channelId: Int, projectId: String, callback: GetDeviceDetailsCallback) {
        val (found, device, nvr) = channel(qrCode, mac, channelId)
        // A device of another project is not one this request can see.
        val inProject = device != null && (projectId.isEmpty() || (nvr ?: device).optString("projectId") == projectId)
        val code = if (device != null && !inProject) Account.ERROR_NO_DEVICE else found
        val bean = if (inProject) Account.bean(device!!, nvr) else SMBCloudSDKDeviceBean()
        Account.later { callback.callback(code, bean) }
    }

    @Implementation
    fun reqGetMicrophoneConfigNative(qrCode: String, mac: String, channelId: Int, callback: GetMicrophoneConfigCallback) {
        val (code, device) = channel(qrCode, mac, channelId)
        val config = device?.getJSONObject("microphone")?.let {
            SMBCloudSDKMicrophoneConfig(
                it.getBoolean("mute"), it.getInt("volume"), it.getBoolean("noiseCancelling"), it.getBoolean("echoCancelling"),
                it.getString("samplingRate"), it.getString("encodeType"), it.getString("inputDeviceType")
            )
        }
        Account.later { callback.callback(code, config ?: SMBCloudSDKMicrophoneConfig()) }
    }

    @Implementation
    fun reqSetMicrophoneConfigNative(
        qrCode: String, mac: String, channelId: Int, mute: Boolean, volume: Int,
        noiseCancelling: Boolean, echoCancelling: Boolean, callback: ErrorCodeCallback
    ) = change(qrCode, mac, channelId, callback, volume in 0..100) {
        it.getJSONObject("microphone").put("mute", mute).put("volume", volume)
            .put("noiseCancelling", noiseCancelling).put("echoCancelling", echoCancelling)
    }

    @Implementation
    fun reqSetSpeakerConfigNative(
        qrCode: String, mac: String, channelId: Int, mute: Boolean, volume: Int,
        outputDeviceType: String, callback: ErrorCodeCallback
    ) = change(qrCode, mac, channelId, callback, volume in 0..100) {
        it.getJSONObject("speaker").put("mute", mute).put("volume", volume).put("outputDeviceType", outputDeviceType)
    }

    @Implementation
    fun reqSetSwitchTypeNative(qrCode: String, mac: String, channelId: Int, switchType: Int, closeSwitch: Int, callback: ErrorCodeCallback) =
        change(qrCode, mac, channelId, callback, closeSwitch in 0..1) {
            (it.optJSONObject("switches") ?: JSONObject().also { switches -> it.put("switches", switches) }).put(switchType.toString(), closeSwitch)
        }

    @Implementation
    fun requestSmartConfigDeviceNative(ssid: String, qrCode: String, pwd: String, wifiSecurityType: Int, timeZoneID: String, callback: SmartConfigCallback) {
        val (code, device) = channel(qrCode, "", 0)
        val network = Account.json.getJSONArray("networks").objects().firstOrNull {
            it.getString("ssid") == ssid && it.getString("password") == pwd && it.getInt("security") == wifiSecurityType
        }
        val result = if (device != null && network == null) Account.ERROR_WIFI else code
        // A failed join hands back a DeviceBeanFromOnvif of blank strings, zeros and false.
        val joined = if (result != Account.OK) DeviceBeanFromOnvif("", 0, 0, 0, "", "", 0, false, "", 0, 0, "", "") else {
            device!!.put("ssid", ssid).put("timeZoneID", timeZoneID).put("deviceStatus", 1)
            DeviceBeanFromOnvif(
                device.getString("mac"), Account.devices().indexOf(device).toLong(), device.optInt("port"), 0,
                device.getString("deviceName"), device.getString("ip"), if (device.has("channels")) 1 else 0, true,
                device.getString("qrCode"), 0, 0, device.optString("username"), device.getString("deviceModel")
            )
        }
        Account.later { callback.callback(result, joined) }
    }

    @Implementation
    fun reqSwitchRegionOrderNative(qrCode: String, regionCode: String, callback: ErrorCodeCallback) {
        val region = Account.json.getJSONArray("regions").objects().firstOrNull { it.getString("regionId") == regionCode }
        change(qrCode, "", 0, callback, region != null) {
            it.put("regionId", regionCode).put("regionName", region!!.getString("regionName"))
        }
    }

    @Implementation
    fun reqPtzMotionCtrlNative(qrCode: String, mac: String, direction: Int, speed: Int, channelId: Int, callback: ErrorCodeCallback) {
        val device = channel(qrCode, mac, channelId).second
        if (device != null && !device.optBoolean("ptz")) {
            Account.later { callback.callback(Account.ERROR_UNSUPPORTED) }
        } else {
            change(qrCode, mac, channelId, callback) { it.put("ptzDirection", direction).put("ptzSpeed", speed) }
        }
    }

    @Implementation
    fun reqTriggerManualMsgAlarmNative(
        qrCode: String, mac: String, channelId: Int, enable: Boolean, type: String, lightType: String, duration: Int,
        callback: SetTriggerManualMsgAlarmCallback
    ) {
        val (code, device) = channel(qrCode, mac, channelId)
        // The type argument is ignored here. Only lightType is stored, and a duration of 0 or less
        // falls back to the device's alarmDuration from the account.
        val time = if (device == null || !enable) 0 else if (duration > 0) duration else device.getInt("alarmDuration")
        device?.put("alarming", enable)?.put("alarmLight", lightType)
        Account.later { callback.callback(code, time) }
    }

    @Implementation
    fun reqGetDeviceModuleSpecNative(deviceId: String, childId: String, channelNo: Int, callback: GetDeviceCapabilityCallback) {
        val (code, device, nvr) = channel(deviceId, childId, channelNo)
        // Only playback, channel id, channel count, name and PTZ are filled from the account here,
        // and a device without an NVR counts as one channel.
        val spec = if (device == null) SMBCloudSDKModuleSpec() else SMBCloudSDKModuleSpec(
            playback = (device.optJSONObject("recordings")?.length() ?: 0) > 0,
            chnID = device.optInt("channelId"),
            chnCount = nvr?.getJSONArray("channels")?.length() ?: 1,
            subName = device.optString("deviceName"),
            subHasPtz = device.optBoolean("ptz"),
        )
        Account.later { callback.callback(code, spec) }
    }

    @Implementation
    fun reqGetStreamUrlNative(
        deviceId: String, childId: String, channelNo: Int, streamType: String, streamId: String, streamIndex: Int,
        callback: ErrorCodeWithStringCallback
    ) {
        val (found, device) = channel(deviceId, childId, channelNo)
        val code = when {
            device == null -> found
            device.optInt("deviceStatus") != 1 -> Account.ERROR_OFFLINE
            streamType !in listOf("video", "sdvod", "dtspk") || streamIndex !in 0..2 -> Account.ERROR_PARAMS
            else -> Account.OK
        }
        // The address is built from the device's stream base in the account, so the same request
        // gives the same address each time, and it is recorded in Account.streams.
        val url = if (code != Account.OK) "" else "${device!!.getString("stream")}/$streamType/$streamIndex?client=$streamId"
        if (code == Account.OK) Account.streams[url] = device!!
        Account.later { callback.callback(code, url) }
    }

    @Implementation
    fun reqGetPlaybackListNative(
        deviceId: String, childId: String, channelNo: Int, date: String, start: Int, count: Int, callback: OnFetchPlaybackListCallback
    ) {
        val (found, device) = channel(deviceId, childId, channelNo)
        val day = listOf("yyyy-MM-dd", "yyyyMMdd").firstNotNullOfOrNull { pattern ->
            SimpleDateFormat(pattern, Locale.US).apply { isLenient = false }.runCatching { parse(date) }.getOrNull()
        }
        val code = if (device != null && day == null) Account.ERROR_PARAMS else found
        val videos = if (code != Account.OK) emptyList() else {
            val key = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day!!)
            val recordings = device!!.optJSONObject("recordings")?.optJSONArray(key)
            (0 until (recordings?.length() ?: 0)).map { i ->
                val recording = recordings!!.getJSONArray(i)
                fun seconds(time: String): Long {
                    val (hour, minute, second) = time.split(':').map { it.toInt() }
                    return Calendar.getInstance().apply {
                        this.time = day
                        set(Calendar.HOUR_OF_DAY, hour)
                        set(Calendar.MINUTE, minute)
                        set(Calendar.SECOND, second)
                    }.timeInMillis / 1000
                }
                val types = recording.getJSONArray(2)
                PlaybackEvent(seconds(recording.getString(0)), seconds(recording.getString(1)), ArrayList((0 until types.length()).map { types.getInt(it) }))
            }
        }
        val info = PlaybackInfo(Account.json.getInt("userId"), ArrayList(videos.drop(start).take(count)))
        Account.later { callback.onFetchPlaybackListCallback(code, info) }
    }
}
