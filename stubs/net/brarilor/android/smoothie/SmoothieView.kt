// Stand-in for the Brarilor ad SDK's smoothie video view (ad service, not in this vendored copy): a plain frame layout.
package net.brarilor.android.smoothie

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class SmoothieView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : FrameLayout(context, attributeSet) {

    var smoothieAdWidgetId: String? = null
    var videoPath: String = ""
    var title: String = ""
    var description: String = ""
    var buttonText: String = ""
    var buttonBackgroundColor: String = ""
    var logo: String = ""

    fun setupViews() {}

    fun playVideo() {}

    interface ProgressListener {
        fun onProgress(progressInMillis: Int)
    }

    interface OnAdClickedListener {
        fun clicked(source: ClickSource)
    }

    enum class ClickSource {
        BUTTON, VIDEO
    }

    fun setProgressListener(progressListener: ProgressListener) {}

    fun setOnAdClickedListener(onAdClickedListener: OnAdClickedListener) {}
}
