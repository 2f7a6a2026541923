package com.jaltatia.smbdeveplatsdk

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Sends a request to retrieve a QR code by cloudDeviceId and channel
 *
 * @param cloudDeviceId The device ID in the cloud (not null). Specifies the device to get the QR code
 * @param cloudToken The user token (not null). Specifies the identity of the user
 * @param channel the channel number
 * @param onResult CallBack(Int, String). First param is error code, while the second is qr code if succeed .
 */
suspend fun reqGetNvrChannelQrCode(
    cloudDeviceId: String,
    cloudToken: String,
    channel: Int,
    onResult: (Int, String) -> Unit
) {
    // Suspends until the native callback fires, so this call never returns if that callback never
    // arrives. If the caller is cancelled first, it throws CancellationException and never calls
    // onResult.
    suspendCancellableCoroutine<Pair<Int, String>> {
        SMBCloudSDKContext.reqGetNvrChannelQrCodeNative(
            cloudDeviceId,
            cloudToken,
            channel
        ) { errorCode, qrCode ->
            it.resume(Pair(errorCode, qrCode))
        }
    }.also {
        // Runs after the native callback, in the caller's coroutine context rather than on the
        // callback's thread.
        val errorCode = it.first
        val qrCode = it.second
        onResult(errorCode, qrCode)
    }
}
