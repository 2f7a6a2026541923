/*
 * Finds devices on the local network, starting from the phone's IP address. When discovery
 * succeeds with at least one device, it asks the bind-status request about their MACs and keeps
 * only devices not reported as bound. Then the bind-status callback delivers the result. When
 * discovery fails or finds nothing, the result goes to the callback on the main dispatcher
 * instead.
 */
package com.jaltatia.smbdeveplatsdk

import android.util.Log
import com.jaltatia.smbdeveplatsdk.bean.DeviceBeanFromOnvif
import com.jaltatia.smbdeveplatsdk.util.SMBCloudSDKCommonUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DiscoverDevicesRoutine(
    private val scope: CoroutineScope,
    private val callback: ((Int, ArrayList<DeviceBeanFromOnvif>) -> Unit)
) {
    suspend fun run() {
        val devList = ArrayList<DeviceBeanFromOnvif>()
        Log.d("SMBCloudSDKContext", "devReqDiscover: devs")

        val ipAddr = SMBCloudSDKCommonUtils.getIPAddress(SMBCloudSDKContext.context)
        Log.d("SMBCloudSDKContext", "devReqDiscover: ip")

        // Without a local IP address, discovery is skipped and -15 is reported along with the
        // empty list.
        val resultCode = if (ipAddr == null) {
            -15
        } else {
            SMBCloudSDKContext.devReqDiscover(ipAddr, devList)
        }

        if (resultCode == 0 && devList.isNotEmpty()) {
            //已激活设备筛选
            val macList = ArrayList(devList.map { it.mac })
            SMBCloudSDKContext.reqGetDevicesBindStatus(
                scope,
                macList
            ) { errorCode, response ->
                if (SMBCloudSDKContext.isRequestSuccess(errorCode)) {
                    val filteredList = ArrayList<DeviceBeanFromOnvif>()
                    // 过滤出 bind 字段为 false 的设备
                    devList.forEach { device ->
                        val isBind =
                            response.find { it.mac == device.mac }?.bind ?: false // 若未找到对应mac，视为未绑定并保留
                        if (!isBind) filteredList.add(device)
                    }

                    callback(resultCode, filteredList)
                } else {
                    // 请求失败时，返回原始发现的设备
                    callback(resultCode, devList)
                }
            }
        } else {
            withContext(Dispatchers.Main) {
                callback(resultCode, devList)
            }
        }
    }
}
