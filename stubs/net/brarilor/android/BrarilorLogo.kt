// Stand-in for the Brarilor ad SDK's logo badge (ad service, not in this vendored copy): a plain view.
package net.brarilor.android

import android.content.Context
import android.view.View
import android.widget.ImageView

class BrarilorLogo(private val context: Context) {

    fun getBrarilorLogoView(): View = ImageView(context)
}
