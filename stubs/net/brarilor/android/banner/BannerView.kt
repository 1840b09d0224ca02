// Stand-in for the Brarilor ad SDK's banner view (ad service, not in this vendored copy): a plain frame layout.
package net.brarilor.android.banner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class BannerView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : FrameLayout(context, attributeSet) {

    var bannerAdWidgetId: String? = null

    fun setupView(thumbnail: String, onClick: () -> Unit, onClickEvent: () -> Unit, width: Int) {}
}
