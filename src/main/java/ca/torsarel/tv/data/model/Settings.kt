package ca.torsarel.tv.data.model

import com.google.gson.annotations.SerializedName

/**
 * The remote config. Either section may be missing from the payload and then stays null.
 */
data class Settings(
    @SerializedName("general") val general: GeneralSettings?,
    @SerializedName("ads") val ads: AdsSettings?
)

data class GeneralSettings(
    @SerializedName("latest_version") val latestVersion: String,
    @SerializedName("latest_version_code") val latestVersionCode: Int,
    @SerializedName("app_url") val appUrl: String
)

data class AdsSettings(
    @SerializedName("preroll_enabled") val prerollEnabled: Boolean,
    @SerializedName("preroll_timeout_sec") val prerollTimeoutSec: Long
)
