// Stand-in for the IMA SDK's AdEvent (ad service, not served by any registry): the event types PlayerViewModel reads.
package com.google.ads.interactivemedia.v3.api

interface AdEvent {
    val type: AdEventType

    enum class AdEventType {
        AD_BREAK_STARTED,
        AD_BREAK_ENDED,
        CONTENT_PAUSE_REQUESTED,
        CONTENT_RESUME_REQUESTED,
        STARTED,
        COMPLETED,
        ALL_ADS_COMPLETED
    }

    fun interface AdEventListener {
        fun onAdEvent(adEvent: AdEvent)
    }
}
