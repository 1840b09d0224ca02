// Stand-in for the Brarilor ad SDK's smoothie item model (ad service, not in this vendored copy).
package net.brarilor.android.model

import java.io.Serializable

data class SmoothieItem(
    val targetId: String,
    val video: Video?,
    val title: String,
    val description: String,
    val ctaTextTitle: String,
    val ctaBackgroundColor: String,
    val logo: String,
    val link: String,
    val website: String
) : Serializable {

    data class Video(val url: String?, val clickable: Boolean?) : Serializable
}
