/*
 * The JSON body DeviceService sends to register a push token. Gson writes the snake_case keys
 * given in the annotations.
 */
package ca.torsarel.tv.data.model

import com.google.gson.annotations.SerializedName

data class PushTokenRequest(
    @SerializedName("push_token") val pushToken: String,
    @SerializedName("push_provider") val pushProvider: String,
    @SerializedName("platform") val platform: String,
    @SerializedName("app_version") val appVersion: String
)
