package ca.torsarel.tv.data.model

import com.google.gson.annotations.SerializedName

/**
 * The stream is an HLS URL. A premium channel is only played for a premium account.
 */
data class Channel(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("logo") val logo: String,
    @SerializedName("stream") val stream: String,
    @SerializedName("premium") val premium: Boolean
)
