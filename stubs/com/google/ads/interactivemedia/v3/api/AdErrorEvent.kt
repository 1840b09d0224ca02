// Stand-in for the IMA SDK's AdErrorEvent (ad service, not served by any registry): an ad error and its listener.
package com.google.ads.interactivemedia.v3.api

interface AdErrorEvent {
    val error: AdError

    fun interface AdErrorListener {
        fun onAdError(adErrorEvent: AdErrorEvent)
    }
}
