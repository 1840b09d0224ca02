/*
 * The answer to a logout, carrying only an optional message.
 */
package ca.torsarel.tv.data.model

import com.google.gson.annotations.SerializedName

data class LogoutResponse(
    @SerializedName("message") val message: String?
)
