// Stand-in for the Brarilor ad SDK's interstitial (ad service, not in this vendored copy): shows nothing.
package net.brarilor.android

import android.app.Activity

class InterstitialAd(private val activity: Activity) {

    fun showInterstitialAd(zoneId: String, token: String, listener: Brarilor.LoadInterstitialListener) {}
}
