/*
 * The channel list answered by the listing and search endpoints.
 */
package ca.torsarel.tv.data.model

import com.google.gson.annotations.SerializedName

data class ChannelsResponse(
    @SerializedName("channels") val channels: List<Channel>
)
