// Stand-in for the device cloud behind the device SDK's native library (which can't be had here):
// one account, read from the JSON file named by the system property smbcloud.account (default: the
// sample stubs/smbcloud/account.json). Calls change it in memory, for as long as the app's process (under
// Robolectric, its Application) lives.
package standin.smbcloud

import android.app.Application
import android.os.Handler
import android.os.Looper
import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKDeviceBean
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import java.io.File

object Account {
    const val OK = 0
    const val ERROR_AUTH = -40401
    const val ERROR_NO_DEVICE = -40404
    const val ERROR_OFFLINE = -40406
    const val ERROR_PARAMS = -40209
    const val ERROR_UNSUPPORTED = -40210
    const val ERROR_WIFI = -40501
    const val ERROR_NOT_PLAYING = -40602

    private val messages = mapOf(
        ERROR_AUTH to "Not authorized: set the account's AK and SK first",
        ERROR_NO_DEVICE to "Device not found in this account",
        ERROR_OFFLINE to "Device is offline",
        ERROR_PARAMS to "Invalid parameters",
        ERROR_UNSUPPORTED to "Not supported by this device",
        ERROR_WIFI to "Wi-Fi network not found or password wrong",
        ERROR_NOT_PLAYING to "The player is not playing",
    )

    private class State {
        val json = JSONObject(File(System.getProperty("smbcloud.account", "stubs/smbcloud/account.json")).readText())
        var credentials: Pair<String, String>? = null
        val streams = HashMap<String, JSONObject>()
    }

    private var process: Application? = null
    private var current: State? = null
    private val state: State
        get() {
            val app = RuntimeEnvironment.getApplication()
            if (app !== process) {
                process = app
                current = State()
            }
            return current!!
        }

    val json: JSONObject get() = state.json

    /** Stream addresses handed out, with the channel each one carries. */
    val streams: HashMap<String, JSONObject> get() = state.streams

    fun message(errorCode: Int): String =
        if (errorCode == OK) "Success" else messages[errorCode] ?: "Unknown error ($errorCode)"

    fun setCredentials(ak: String, sk: String) {
        state.credentials = ak to sk
    }

    /** OK once the account's own AK/SK pair is set, else the refusal. */
    fun authorize(): Int = if (state.credentials == json.getString("ak") to json.getString("sk")) OK else ERROR_AUTH

    fun devices(): List<JSONObject> = json.getJSONArray("devices").objects()

    /**
     * The device a request names, with its NVR when it is a channel: an NVR by its QR code or MAC
     * selects the channel with the given MAC, else the one with the given channel id; a channel or a
     * camera also answers to its own QR code or MAC.
     */
    fun find(qrCode: String, mac: String, channelId: Int): Pair<JSONObject, JSONObject?>? {
        fun JSONObject.named() = (qrCode.isNotEmpty() && optString("qrCode") == qrCode) ||
                (mac.isNotEmpty() && optString("mac") == mac)
        for (device in devices()) {
            val channels = device.optJSONArray("channels")?.objects() ?: emptyList()
            if (device.named() && device.has("channels")) {
                val channel = channels.firstOrNull { mac.isNotEmpty() && it.optString("mac") == mac }
                    ?: channels.firstOrNull { it.optInt("channelId") == channelId }
                return channel?.let { it to device }
            }
            channels.firstOrNull { it.named() }?.let { return it to device }
            if (device.named()) return device to null
        }
        return null
    }

    /** The device as the SDK's bean: each field of the data that the bean holds, and its NVR's ids. */
    fun bean(device: JSONObject, nvr: JSONObject?): SMBCloudSDKDeviceBean = SMBCloudSDKDeviceBean().apply {
        val setters = javaClass.methods.associateBy { it.name }
        device.keys().forEach { key -> setters["set" + key.replaceFirstChar(Char::uppercase)]?.invoke(this, device.get(key)) }
        if (nvr != null) {
            parentQrCode = nvr.optString("qrCode")
            parentMac = nvr.optString("mac")
        }
    }

    /** Runs the callback after the native call has returned, as the native library's threads would. */
    fun later(callback: () -> Unit) {
        Handler(Looper.getMainLooper()).post(callback)
    }

    fun JSONArray.objects(): List<JSONObject> = (0 until length()).map { getJSONObject(it) }
}
