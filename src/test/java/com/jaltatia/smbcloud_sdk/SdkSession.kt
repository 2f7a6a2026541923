package com.jaltatia.smbcloud_sdk

import com.soldavo.flutter_app_star_shop.host.FlutterHost
import org.json.JSONObject
import java.io.File

/** The app's plugins under the example's Flutter host, signed in to the sample account. */
class SdkSession(signIn: Boolean = true) {
    val host = FlutterHost { }
    val account = JSONObject(File("stubs/smbcloud/account.json").readText())

    init {
        if (signIn) call("setAkSk", mapOf("ak" to account.getString("ak"), "sk" to account.getString("sk")))
    }

    fun call(method: String, args: Map<String, Any?> = emptyMap()): FlutterHost.Reply =
        host.call("smbcloud_sdk", method, HashMap(args)) ?: error("$method: no reply")

    /** The arguments of each call the plugin sent to Dart with this method name. */
    @Suppress("UNCHECKED_CAST")
    fun events(method: String): List<Map<String, Any?>> =
        host.sentToDart.filter { it.method == method }.map { it.arguments as Map<String, Any?> }

    fun initPlayer(playerId: String, qrCode: String, mac: String, channelId: Int = 1) =
        call("initPlayer", mapOf("playerId" to playerId, "qrCode" to qrCode, "mac" to mac, "channelId" to channelId))

    companion object {
        const val FRONT_DOOR = "IPC7K2M9Q1"
        const val FRONT_DOOR_MAC = "3C-52-A1-10-22-01"
        const val BACK_OFFICE = "IPC3T8R5W6"
        const val NVR = "NVR9D4F2H8"
        const val NVR_MAC = "3C-52-A1-10-30-00"
    }
}
