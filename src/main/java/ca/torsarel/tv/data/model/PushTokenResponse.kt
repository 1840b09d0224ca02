/*
 * The answer to a push token upload, with an optional message.
 */
package ca.torsarel.tv.data.model

import com.google.gson.annotations.SerializedName

data class PushTokenResponse(
    @SerializedName("message") val message: String?
)
