package ca.torsarel.tv.data.datasource

import ca.torsarel.tv.data.model.PushTokenRequest
import ca.torsarel.tv.data.model.PushTokenResponse

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface DeviceService {
    // The request goes out as a JSON body.
    @POST("api/device/push-token")
    suspend fun sendPushToken(
        @Body request: PushTokenRequest
    ): Response<PushTokenResponse>
}
