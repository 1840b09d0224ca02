package ca.torsarel.tv.data.model

import com.google.gson.annotations.SerializedName

/**
 * status is "pending_verification" when a code was sent; channel names where it went ("email" or
 * "phone").
 */
data class RegisterResponse(
    @SerializedName("status") val status: String,
    @SerializedName("channel") val channel: String
)
