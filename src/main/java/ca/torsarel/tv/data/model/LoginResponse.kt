package ca.torsarel.tv.data.model

import com.google.gson.annotations.SerializedName

// Answered by login, verify and refresh.
data class LoginResponse(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("account") val account: Account
)
