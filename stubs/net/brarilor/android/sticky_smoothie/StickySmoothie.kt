// Stand-in for the Brarilor ad SDK's sticky smoothie (ad service, not in this vendored copy): a plain smoothie view.
package net.brarilor.android.sticky_smoothie

import android.content.Context
import net.brarilor.android.smoothie.SmoothieView

class StickySmoothie(context: Context) : SmoothieView(context) {

    var webAddress: String = ""

    interface StickySetupListener {
        fun onReady(stickySmoothie: StickySmoothie)
    }
}
