package ca.torsarel.tv.data.model

import com.google.gson.annotations.SerializedName

// The token authorizes the following password reset.
data class ForgetPassVerifyByPhoneResponse(
    @SerializedName("token") val token: String
)
