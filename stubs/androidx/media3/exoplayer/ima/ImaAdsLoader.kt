// Stand-in for media3-exoplayer-ima's ImaAdsLoader (ad service, not served by any registry): plays no ad, but reports
// one ad break through the listener for each media item that carries an ads configuration, then lets the content play.
package androidx.media3.exoplayer.ima

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.media3.common.AdPlaybackState
import androidx.media3.common.AdViewProvider
import androidx.media3.common.Player
import androidx.media3.datasource.DataSpec
import androidx.media3.exoplayer.source.ads.AdsLoader
import androidx.media3.exoplayer.source.ads.AdsMediaSource
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import java.io.IOException

class ImaAdsLoader private constructor(
    private val adEventListener: AdEvent.AdEventListener?,
    private val adErrorListener: AdErrorEvent.AdErrorListener?
) : AdsLoader {

    class Builder(context: Context) {
        private var adEventListener: AdEvent.AdEventListener? = null
        private var adErrorListener: AdErrorEvent.AdErrorListener? = null

        fun setAdEventListener(adEventListener: AdEvent.AdEventListener) = apply { this.adEventListener = adEventListener }

        fun setAdErrorListener(adErrorListener: AdErrorEvent.AdErrorListener) = apply { this.adErrorListener = adErrorListener }

        fun build() = ImaAdsLoader(adEventListener, adErrorListener)
    }

    private val handler = Handler(Looper.getMainLooper())
    // Ads ids whose break has ended: preparing the same item again resumes its content without a new break
    private val playedAdsIds = mutableSetOf<Any>()

    override fun setPlayer(player: Player?) {}

    override fun release() {
        handler.removeCallbacksAndMessages(null)
    }

    override fun setSupportedContentTypes(vararg contentTypes: Int) {}

    override fun start(
        adsMediaSource: AdsMediaSource,
        adTagDataSpec: DataSpec,
        adsId: Any,
        adViewProvider: AdViewProvider,
        eventListener: AdsLoader.EventListener
    ) {
        if (adsId !in playedAdsIds) {
            // The break starts now and ends on the next turn of the main loop; the content waits for its end
            report(AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED, AdEvent.AdEventType.STARTED)
            handler.post {
                playedAdsIds.add(adsId)
                report(
                    AdEvent.AdEventType.COMPLETED,
                    AdEvent.AdEventType.CONTENT_RESUME_REQUESTED,
                    AdEvent.AdEventType.ALL_ADS_COMPLETED
                )
                eventListener.onAdPlaybackState(AdPlaybackState(adsId))
            }
        } else {
            eventListener.onAdPlaybackState(AdPlaybackState(adsId))
        }
    }

    override fun stop(adsMediaSource: AdsMediaSource, eventListener: AdsLoader.EventListener) {
        handler.removeCallbacksAndMessages(null)
    }

    override fun handlePrepareComplete(adsMediaSource: AdsMediaSource, adGroupIndex: Int, adIndexInAdGroup: Int) {}

    override fun handlePrepareError(
        adsMediaSource: AdsMediaSource,
        adGroupIndex: Int,
        adIndexInAdGroup: Int,
        exception: IOException
    ) {}

    private fun report(vararg types: AdEvent.AdEventType) {
        types.forEach { adEventType ->
            adEventListener?.onAdEvent(object : AdEvent {
                override val type = adEventType
            })
        }
    }
}
