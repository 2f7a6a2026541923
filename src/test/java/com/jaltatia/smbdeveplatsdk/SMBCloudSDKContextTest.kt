/*
 * Calls SMBCloudSDKContext directly rather than through the plugin channel, after initialising it
 * with the application and the sample account's keys. Its requests are suspend functions that
 * report through callbacks. await launches one on the main dispatcher, idles the main looper so
 * the coroutine runs to its callback, and returns what the callback gave. Results are then checked
 * against the account's device records found with Account.find.
 */
package com.jaltatia.smbdeveplatsdk

import android.os.Looper
import com.jaltatia.smbdeveplatsdk.bean.DeviceBeanFromOnvif
import com.jaltatia.smbdeveplatsdk.bean.SMBCloudSDKDeviceBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.smbcloud.Account
import java.io.File

/** SMBCloudSDKContext's own calls, as an app calls them from its coroutines. */
@RunWith(RobolectricTestRunner::class)
class SMBCloudSDKContextTest {
    private val account = JSONObject(File("stubs/smbcloud/account.json").readText())
    private val camera = "IPC3T8R5W6"
    private val mac = "3C-52-A1-10-22-02"

    /**
     * Runs for each test, as JUnit builds a new instance per test method.
     */
    init {
        SMBCloudSDKContext.init(RuntimeEnvironment.getApplication())
        SMBCloudSDKContext.setAkSk(account.getString("ak"), account.getString("sk"))
    }

    /**
     * If the callback has not run by the time the looper is idle, or it passed null, result stays
     * null and await fails with "no callback".
     */
    private fun <T> await(request: suspend ((T) -> Unit) -> Unit): T {
        var result: T? = null
        CoroutineScope(Dispatchers.Main).launch { request { result = it } }
        shadowOf(Looper.getMainLooper()).idle()
        return result ?: error("no callback")
    }

    /**
     * Finds the device record by qrCode, with an empty mac and channel 1, and keeps the first part
     * of the pair.
     */
    private fun device(qrCode: String) = Account.find(qrCode, "", 1)!!.first

    @Test
    fun speakerAndSwitchSettingsReachTheChannel() {
        // 0 means success, and the mute, volume and output setting then appear in the device
        // record.
        assertEquals(0, await<Int> { cb -> SMBCloudSDKContext.reqSetSpeakerConfig(camera, mac, 1, true, 35, "Earpiece", cb) })
        val speaker = device(camera).getJSONObject("speaker")
        assertEquals(listOf(true, 35, "Earpiece"), listOf(speaker["mute"], speaker["volume"], speaker["outputDeviceType"]))
        // Volume 140 is refused with -40209, which getErrorCodeMessage turns into "Invalid
        // parameters"; an unknown device gets -40404.
        assertEquals(-40209, await<Int> { cb -> SMBCloudSDKContext.reqSetSpeakerConfig(camera, mac, 1, false, 140, "Auto", cb) })
        assertEquals(-40404, await<Int> { cb -> SMBCloudSDKContext.reqSetSpeakerConfig("IPC000", "00-00", 1, false, 10, "Auto", cb) })

        assertEquals(0, await<Int> { cb -> SMBCloudSDKContext.reqSetSwitchType(camera, mac, 1, 3, 1, cb) })
        assertEquals(1, device(camera).getJSONObject("switches").getInt("3"))
    }

    @Test
    fun smartConfigJoinsTheNamedDeviceToTheNetwork() {
        // The two-argument callback is packed into a Pair so await can return both values.
        val joined = await<Pair<Int, DeviceBeanFromOnvif>> { cb ->
            SMBCloudSDKContext.reqSmartConfig("StarShop", camera, "shop-2026", 3, "Asia/Shanghai") { code, dev -> cb(code to dev) }
        }
        assertEquals(0, joined.first)
        assertEquals(listOf(camera, "Back office", mac), listOf(joined.second.qrCode, joined.second.alias, joined.second.mac))
        // Joining also sets the device's deviceStatus to 1.
        assertEquals(1, device(camera).getInt("deviceStatus"))
        // Changing the third argument from "shop-2026" to "guess" makes the join fail with -40501.
        val wrong = await<Int> { cb -> SMBCloudSDKContext.reqSmartConfig("StarShop", camera, "guess", 3, "UTC") { code, _ -> cb(code) } }
        assertEquals(-40501, wrong)
    }

    @Test
    fun regionOrderMovesTheDevice() {
        // Switching to region R200 succeeds, and the details read afterwards show Storeroom; the
        // unknown region R999 gives -40209.
        assertEquals(0, await<Int> { cb -> SMBCloudSDKContext.reqSwitchRegionOrder("IPC7K2M9Q1", "R200", cb) })
        val moved = await<Pair<Int, SMBCloudSDKDeviceBean>> { cb ->
            SMBCloudSDKContext.reqGetDeviceDetails(CoroutineScope(Dispatchers.Main), "IPC7K2M9Q1", "", 1) { code, bean -> cb(code to bean) }
        }
        assertEquals("Storeroom", moved.second.regionName)
        assertEquals(-40209, await<Int> { cb -> SMBCloudSDKContext.reqSwitchRegionOrder("IPC7K2M9Q1", "R999", cb) })
        assertEquals("Invalid parameters", SMBCloudSDKContext.getErrorCodeMessage(-40209))
    }
}
