/*
 * The answer to a phone password reset, with an optional message.
 */
package ca.torsarel.tv.data.model

import com.google.gson.annotations.SerializedName

data class ResetPassResponse(
    @SerializedName("message") val message: String?
)
