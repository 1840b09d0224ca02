/*
 * Registers a device's push token by packing four values into one PushTokenRequest body and
 * sending it through DeviceService.
 */
package ca.torsarel.tv.data.repository

import ca.torsarel.tv.data.datasource.DeviceService
import ca.torsarel.tv.data.model.PushTokenRequest
import ca.torsarel.tv.data.model.PushTokenResponse

import javax.inject.Inject

import retrofit2.Response

class DeviceRepository @Inject constructor(
    private val service: DeviceService
) {
    suspend fun sendPushToken(
        pushToken: String,
        pushProvider: String,
        platform: String,
        appVersion: String
    ): Response<PushTokenResponse> {
        // Named arguments keep these four same-typed strings from being swapped into the wrong
        // fields.
        val request = PushTokenRequest(
            pushToken = pushToken,
            pushProvider = pushProvider,
            platform = platform,
            appVersion = appVersion
        )

        return service.sendPushToken(request)
    }
}
