/*
 * Checks the smbcloud_sdk plugin's method-channel answers through SdkSession, which signs in with
 * the sample account's AK and SK unless told not to. Each test builds its own session, calls
 * methods by name and reads the reply's value, message and details. Error replies put their code
 * string in value, so a failed call is checked the same way as a successful one.
 */
package com.jaltatia.smbcloud_sdk

import com.jaltatia.smbcloud_sdk.SdkSession.Companion.FRONT_DOOR
import com.jaltatia.smbcloud_sdk.SdkSession.Companion.NVR
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SmbcloudSdkPluginTest {
    /**
     * Unwraps the device list from a getDeviceList reply, whose value is a map with one map per
     * device under "devices".
     */
    @Suppress("UNCHECKED_CAST")
    private fun devices(reply: com.soldavo.flutter_app_star_shop.host.FlutterHost.Reply) =
        (reply.value as Map<String, Any?>)["devices"] as List<Map<String, Any?>>

    @Test
    fun setAkSkNeedsBothKeys() {
        // No sign-in, so setAkSk's argument checks run on a fresh session.
        val session = SdkSession(signIn = false)
        assertEquals("Android 15", session.call("getPlatformVersion").value)
        // A map without "sk" is answered with the INVALID_ARGS code instead of true.
        assertEquals("INVALID_ARGS", session.call("setAkSk", mapOf("ak" to "only-ak")).value)
        assertEquals(true, session.call("setAkSk", mapOf("ak" to "a", "sk" to "b")).value)
    }

    @Test
    fun getDeviceListPagesThroughTheAccountsDevices() {
        val session = SdkSession()
        // Paging: start 0 with limit 2 gives the first two of the account's four devices, start 2
        // gives the last two, and totalNum stays the full count of 4.
        val first = session.call("getDeviceList", mapOf("start" to 0, "limit" to 2, "hasChild" to 0))
        assertEquals(4, (first.value as Map<*, *>)["totalNum"])
        assertEquals(listOf("Front door", "Back office"), devices(first).map { it["deviceName"] })
        val second = session.call("getDeviceList", mapOf("start" to 2, "limit" to 2, "hasChild" to 0))
        assertEquals(listOf("Recorder", "PoE switch"), devices(second).map { it["deviceName"] })
        // The switch has no parent, and parentMac comes back as an empty string, not as a missing
        // key.
        assertEquals("", devices(second)[1]["parentMac"])
    }

    @Test
    fun getDeviceListMapsTypesAndListsChannelsAsAsked() {
        val session = SdkSession()
        // hasChild 0 keeps channels out of the listed names.
        fun names(types: List<String>, hasChild: Int) =
            devices(session.call("getDeviceList", mapOf("deviceTypes" to types, "hasChild" to hasChild))).map { it["deviceName"] }
        assertEquals(listOf("Front door", "Back office"), names(listOf("IPC"), 0))
        assertEquals(listOf("Recorder"), names(listOf("NVR"), 0))
        assertEquals(listOf("PoE switch"), names(listOf("SWITCH"), 0))
        // Without hasChild the NVR's channels follow it, each naming the NVR as parent and
        // carrying its channel number, so Warehouse is channel 2.
        val withChannels = devices(session.call("getDeviceList", mapOf("deviceTypes" to listOf("NVR"))))
        assertEquals(listOf("Recorder", "Cashier", "Warehouse"), withChannels.map { it["deviceName"] })
        assertEquals(listOf("", NVR, NVR), withChannels.map { it["parentQrCode"] })
        assertEquals(2, withChannels[2]["channelId"])
    }

    @Test
    fun getDeviceListWithWrongCredentialsFails() {
        val session = SdkSession()
        // Replaces the signed-in SK with a wrong one, so the next request fails authorization.
        session.call("setAkSk", mapOf("ak" to session.account.getString("ak"), "sk" to "wrong"))
        val reply = session.call("getDeviceList")
        assertEquals("GET_DEVICE_LIST_ERROR", reply.value)
        // details carries the numeric error code and message the reason text.
        assertEquals(-40401, reply.details)
        assertEquals("Not authorized: set the account's AK and SK first", reply.message)
    }

    @Test
    fun getDeviceDetailsForADeviceAndChannel() {
        val session = SdkSession()
        // channelId picks a channel under the NVR, while a camera is found by qrCode alone.
        val channel = session.call("getDeviceDetails", mapOf("qrCode" to NVR, "channelId" to 2)).value as Map<*, *>
        assertEquals("Warehouse", channel["deviceName"])
        assertEquals(NVR, channel["parentQrCode"])
        val camera = session.call("getDeviceDetails", mapOf("qrCode" to FRONT_DOOR)).value as Map<*, *>
        assertEquals("CAM-200", camera["deviceModel"])
        // An unknown qrCode and mac give the details error code, with the reason in message.
        val unknown = session.call("getDeviceDetails", mapOf("qrCode" to "NOPE", "mac" to "00-00"))
        assertEquals("GET_DEVICE_DETAILS_ERROR", unknown.value)
        assertEquals("Device not found in this account", unknown.message)
    }
}
