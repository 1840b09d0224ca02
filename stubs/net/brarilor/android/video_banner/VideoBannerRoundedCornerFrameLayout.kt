// Stand-in for the Brarilor ad SDK's rounded video frame (ad service, not in this vendored copy): a plain frame layout.
package net.brarilor.android.video_banner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class VideoBannerRoundedCornerFrameLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : FrameLayout(context, attributeSet)
