/*
 * The body of the config call; everything sits under settings.
 */
package ca.torsarel.tv.data.model

import com.google.gson.annotations.SerializedName

data class ConfigResponse(
    @SerializedName("settings") val settings: Settings
)
