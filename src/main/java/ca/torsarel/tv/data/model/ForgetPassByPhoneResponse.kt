/*
 * The answer to a phone reset request, with an optional message.
 */
package ca.torsarel.tv.data.model

import com.google.gson.annotations.SerializedName

data class ForgetPassByPhoneResponse(
    @SerializedName("message") val message: String?
)
