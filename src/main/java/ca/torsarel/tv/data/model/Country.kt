package ca.torsarel.tv.data.model

import com.google.gson.annotations.SerializedName

/**
 * The code is what the channel filter sends; the flag is an emoji shown before the name.
 */
data class Country(
    @SerializedName("id") val id: Int,
    @SerializedName("code") val code: String,
    @SerializedName("name") val name: String,
    @SerializedName("fa_name") val faName: String,
    @SerializedName("flag") val flag: String
)
