/*
 * Connects ad views and ad listeners to use cases resolved from Koin, runs each data request in a
 * caller-supplied coroutine scope and binds the result to views. Each show method requests data
 * for its widgets' ids or for a single zone id. Error results are dropped without effect, except
 * for interstitials, where the listener is told. On success a setup method matches response items
 * to widgets by id, fills the views, attaches listeners that report events or open links, and
 * starts video playback. It also supplies device details and an advertising id that falls back to
 * a random hex string kept in shared preferences.
 */
package net.brarilor.android

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.ads.identifier.AdvertisingIdClient
import androidx.ads.identifier.AdvertisingIdInfo

import com.google.common.util.concurrent.FutureCallback
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.MoreExecutors


import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import net.brarilor.android.banner.BannerView
import net.brarilor.android.model.Banner
import net.brarilor.android.model.Resource
import net.brarilor.android.model.Smoothie
import net.brarilor.android.model.SmoothieItem
import net.brarilor.android.smoothie.SmoothieView
import net.brarilor.android.sticky_smoothie.StickySmoothie
import net.brarilor.android.usecase.GetBannerUseCase
import net.brarilor.android.usecase.GetSmoothieUseCase
import net.brarilor.android.usecase.GetStickySmoothieUseCase
import net.brarilor.android.usecase.SendBannerEventUseCase
import net.brarilor.android.usecase.SendSmoothieEventUseCase
import net.brarilor.android.video_banner.VideoBannerView

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * A singleton, so it holds no per-call state. Every dependency is fetched from Koin at the moment
 * it is needed rather than kept in a field.
 */
object BrarilorManager {

    /**
     * The token and zone id are not read. The listener gets a fixed address from inside a
     * coroutine launched on the scope, so the callback runs on that scope's dispatcher and only
     * after this method has returned.
     */
    fun getVastAddress(
        scope: CoroutineScope, token: String, zoneId: String, listener: Brarilor.VastListener
    ) {
        scope.launch {
            try {
                listener.onSuccess("https://vast.example/vast.xml")
            } catch (e: Exception) {
                listener.onFailure()
            }
        }
    }

    internal fun getDeviceModel(): String = Build.MODEL

    internal fun getDeviceBrand(): String = Build.BRAND

    /**
     * Reports the numeric API level as text, so a device on API level 33 yields "33".
     */
    internal fun getOsVersion() = Build.VERSION.SDK_INT.toString()

    // Dependencies are resolved lazily through a throwaway Koin component
    internal fun getPackageName(): String =
        object : KoinComponent {
            val value: Context by inject()
        }.value.packageName

    /**
     * Returns the same value on every call once one has been stored, so the fallback id stays
     * stable across app launches.
     */
    private fun getOrCreateAdvertisingId(context: Context): String {
        var advertiseId = getAdvertiseIdFromSharedPreferences(context)
        // The preference read maps a missing key to an empty string, so emptiness is the signal
        // that no id has been generated yet.
        if (advertiseId.isEmpty()) {
            advertiseId = generateRandomHexString()
            saveAdvertiseIdToSharedPreferences(context, advertiseId)
        }
        return advertiseId
    }

    private fun saveAdvertiseIdToSharedPreferences(context: Context, advertiseId: String) {
        val sharedPreferences = context.getSharedPreferences("AdvertiseIdPrefs", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putString("advertiseId", advertiseId)
        // apply() writes to disk in the background, but the in-memory preferences already hold the
        // value, so an immediate second read sees it.
        editor.apply()
    }

    private fun getAdvertiseIdFromSharedPreferences(context: Context): String {
        val sharedPreferences = context.getSharedPreferences("AdvertiseIdPrefs", Context.MODE_PRIVATE)
        return sharedPreferences.getString("advertiseId", "") ?: ""
    }

    /**
     * Each of the length positions draws one of the 16 hex digits on its own. The default of 13
     * gives a string such as 13 lowercase characters from 0-9a-f.
     */
    private fun generateRandomHexString(length: Int = 13): String {
        val chars = "0123456789abcdef"
        return (1..length).map { chars.random() }.joinToString("")
    }

    /**
     * Always resolves to a string, never throws from the lookup. The platform advertising id is
     * used when a provider exists and answers. Otherwise a locally generated id is used.
     */
    internal suspend fun determineAdvertisingInfo(): String {
        val context: Context = object : KoinComponent {
            val value: Context by inject()
        }.value
        // Every branch resumes the continuation exactly once. The suspended caller therefore
        // continues once the future settles, or at once when no provider is available.
        return suspendCoroutine { continuation ->
            if (AdvertisingIdClient.isAdvertisingIdProviderAvailable(context)) {
                val listenableFuture = AdvertisingIdClient.getAdvertisingIdInfo(context)
                // The callback runs on the thread that completes the lookup, and no thread is
                // left behind.
                Futures.addCallback(
                        listenableFuture, object : FutureCallback<AdvertisingIdInfo?> {
                        override fun onSuccess(adInfo: AdvertisingIdInfo?) {
                            // A successful lookup that yields no info resumes with an empty
                            // string. The local fallback id is not used in that case.
                            continuation.resume(adInfo?.id ?: "")
                        }

                        override fun onFailure(t: Throwable) {
                            // A failed lookup falls back to the stored or newly generated local
                            // id. This runs the preference read, and possibly a write, on the
                            // callback's thread.
                            continuation.resume(getOrCreateAdvertisingId(context))
                        }
                    }, MoreExecutors.directExecutor()
                )
            } else {
                continuation.resume(getOrCreateAdvertisingId(context))
            }
        }
    }

    /**
     * The fetch runs asynchronously in the scope. Widgets are filled only when the result is a
     * success, and error results leave them untouched.
     */
    internal fun showSmoothie(
        scope: CoroutineScope, smoothieWidgets: MutableList<SmoothieView>, token: String
    ) {
        val getSmoothieUseCase: GetSmoothieUseCase = object : KoinComponent {
            val value: GetSmoothieUseCase by inject()
        }.value
        scope.launch {
            // Widgets whose id is null are left out of the request, so they can only be filled if
            // an item's target id also matches null.
            val smoothiesResponse = getSmoothieUseCase(smoothieWidgets.mapNotNull { it.smoothieAdWidgetId }, token )
            when (smoothiesResponse) {
                is Resource.ErrorResource.NetworkError -> {
                }
                is Resource.ErrorResource.ServerError -> {
                }

                is Resource.ErrorResource.UnknownError -> {
                }

                is Resource.Success -> {
                    setupSmoothieWidgets(smoothieWidgets, smoothiesResponse.data.items, scope)
                }
            }
        }
    }

    /**
     * Also called with items obtained elsewhere. The optional onProgress lets a caller observe
     * playback progress on the main thread, and it does nothing by default.
     */
    internal fun setupSmoothieWidgets(
        smoothieWidgets: MutableList<SmoothieView>, items: MutableList<SmoothieItem>,
        scope: CoroutineScope, onProgress: (Int) -> Unit = {}
    ) {
        val sendSmoothieEventUseCase: SendSmoothieEventUseCase = object : KoinComponent {
            val value: SendSmoothieEventUseCase by inject()
        }.value
        // A widget with no matching item is skipped without change. When several items share a
        // target id, only the first in list order is used.
        smoothieWidgets.forEach { widget ->
            items.firstOrNull {
                widget.smoothieAdWidgetId == it.targetId
            }?.let { item ->
                widget.setupViews()
                // A missing video yields an empty path rather than null.
                widget.videoPath = item.video?.url ?: ""
                widget.title = item.title
                widget.description = item.description
                widget.buttonText = item.ctaTextTitle
                widget.buttonBackgroundColor = item.ctaBackgroundColor
                widget.logo = item.logo
                // Each progress tick starts two independent coroutines, one for the caller's
                // callback on Main and one for the event report. Their relative order is not
                // fixed.
                widget.setProgressListener(object : SmoothieView.ProgressListener {
                    override fun onProgress(progressInMillis: Int) {
                        scope.launch(Dispatchers.Main) {
                            onProgress(progressInMillis)
                        }
                        scope.launch {
                            sendSmoothieEventUseCase(item, progressInMillis)
                        }
                    }
                })
                widget.setOnAdClickedListener(object : SmoothieView.OnAdClickedListener {
                    override fun clicked(source: SmoothieView.ClickSource) {
                        // Clicks are blocked only when the source is the video and the item
                        // explicitly marks the video as not clickable. A null video or a null
                        // clickable flag still opens the link, as does any other click source.
                        if (source == SmoothieView.ClickSource.VIDEO) {
                            if (item.video?.clickable == false) {
                                return
                            }
                        }
                        openLink(item.link, widget.context)
                    }
                })
                // Playback starts only after the views, content and listeners are in place, so
                // progress from the very start reaches the listener.
                widget.playVideo()
            }
        }
    }

    /**
     * Hands the url to any activity that handles ACTION_VIEW, using the widget's own context to
     * start it.
     */
    private fun openLink(url: String, context: Context) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        context.startActivity(intent)
    }

    internal fun showBanner(
        scope: CoroutineScope, bannerWidgets: MutableList<BannerView>, token: String
    ) {
        val getBannerUseCase: GetBannerUseCase = object : KoinComponent {
            val value: GetBannerUseCase by inject()
        }.value
        scope.launch {
            // As with smoothies, widgets without an id are excluded from the request but still go
            // through the matching below.
            val bannerResponse = getBannerUseCase(bannerWidgets.mapNotNull { it.bannerAdWidgetId }, token)
            when (bannerResponse) {
                is Resource.ErrorResource.NetworkError -> {
                }

                is Resource.ErrorResource.ServerError -> {
                }

                is Resource.ErrorResource.UnknownError -> {
                }

                is Resource.Success -> {
                    setupBannerWidgets(bannerWidgets, bannerResponse, scope)
                }
            }
        }
    }

    /**
     * Banners are matched on the item's id rather than a target id. An unmatched widget keeps its
     * previous state.
     */
    private fun setupBannerWidgets(
        bannerWidgets: MutableList<BannerView>,
        result: Resource.Success<Banner>,
        scope: CoroutineScope
    ) {
        val sendBannerEventUseCase: SendBannerEventUseCase = object : KoinComponent {
            val value: SendBannerEventUseCase by inject()
        }.value
        bannerWidgets.forEach { widget ->
            result.data.items.firstOrNull {
                widget.bannerAdWidgetId == it.id
            }?.let { item ->
                widget.setupView(
                    item.thumbnail,
                    {
                        openLink(item.link, widget.context)
                    },
                    {
                        scope.launch {
                            sendBannerEventUseCase(item)
                        }
                    },
                    item.width
                )
            }
        }
    }

    /**
     * Despite the name, this only delegates to preloadInterstitial. Showing happens there, and
     * only after a successful fetch.
     */
    internal fun showInterstitialAd(
        scope: CoroutineScope,
        activity: Activity,
        zoneId: String,
        token: String,
        listener: Brarilor.LoadInterstitialListener
    ) {
        this.preloadInterstitial(scope, activity, zoneId, token, listener)
    }

    private fun preloadInterstitial(
        scope: CoroutineScope,
        activity: Activity,
        zoneId: String,
        token: String,
        listener: Brarilor.LoadInterstitialListener
    ) {
        val getSmoothieUseCase: GetSmoothieUseCase = object : KoinComponent {
            val value: GetSmoothieUseCase by inject()
        }.value
        scope.launch {
            // The single zone id forms the whole request.
            val smoothiesResponse = getSmoothieUseCase(listOf(zoneId), token)
            when (smoothiesResponse) {
                is Resource.ErrorResource.NetworkError -> {
                    listener.error()
                }
                is Resource.ErrorResource.ServerError -> {
                    listener.error()
                }
                is Resource.ErrorResource.UnknownError -> {
                    listener.error()
                }
                is Resource.Success -> {
                    // loaded() is reported before the interstitial is created and shown, so the
                    // listener hears of the load first. Each error case calls error() and nothing
                    // else.
                    listener.loaded()
                    val interstitialAd = InterstitialAd(activity)
                    interstitialAd.showInterstitialAd(zoneId, token, listener)
                }
            }
        }
    }

    /**
     * The sticky view is created and attached only after a successful fetch. Error results leave
     * the activity unchanged and never call the setup listener.
     */
    internal fun showStickySmoothie(
        scope: CoroutineScope,
        activity: Activity,
        token: String,
        zoneId: String,
        stickySetupListener: StickySmoothie.StickySetupListener
    ) {
        val getStickySmoothieUseCase: GetStickySmoothieUseCase = object : KoinComponent {
            val value: GetStickySmoothieUseCase by inject()
        }.value
        scope.launch {
            val smoothiesResponse = getStickySmoothieUseCase(zoneId, token)
            when (smoothiesResponse) {
                is Resource.ErrorResource.NetworkError -> {
                }

                is Resource.ErrorResource.ServerError -> {
                }

                is Resource.ErrorResource.UnknownError -> {
                }

                is Resource.Success -> {
                    setupStickySmoothieWidget(activity, smoothiesResponse, scope, stickySetupListener)
                }
            }
        }
    }

    /**
     * Attaches a new view to the activity on every call, so repeated calls stack several sticky
     * widgets.
     */
    private fun setupStickySmoothieWidget(
        activity: Activity, result: Resource.Success<Smoothie>, scope: CoroutineScope,
        stickySetupListener: StickySmoothie.StickySetupListener
    ) {
        // The view is added to the activity's content before any data is set, so it appears first
        // and is filled just after.
        val widget = StickySmoothie(activity).apply {
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // Wrap-content sizing with bottom and horizontal-centre gravity keeps the widget a
                // floating strip at the foot of the screen.
                gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            }
            activity.addContentView(this, params)
        }
        val sendSmoothieEventUseCase: SendSmoothieEventUseCase = object : KoinComponent {
            val value: SendSmoothieEventUseCase by inject()
        }.value
        // Only the first item is used. first() throws NoSuchElementException when the list is
        // empty, which would end this coroutine before onReady is called.
        val item = result.data.items.first()
        widget.apply {
            videoPath = item.video?.url ?: ""
            webAddress = item.website
            title = item.title
            description = item.description
            buttonText = item.ctaTextTitle
            buttonBackgroundColor = item.ctaBackgroundColor
            logo = item.logo
            // Unlike the list widgets, progress here is only reported as an event, with no
            // main-thread callback.
            setProgressListener(object : SmoothieView.ProgressListener {
                override fun onProgress(progressInMillis: Int) {
                    scope.launch {
                        sendSmoothieEventUseCase(item, progressInMillis)
                    }
                }
            })
            setOnAdClickedListener(object : SmoothieView.OnAdClickedListener {
                override fun clicked(source: SmoothieView.ClickSource) {
                    if (source == SmoothieView.ClickSource.VIDEO) {
                        if (item.video?.clickable == false) {
                            return
                        }
                    }
                    // Uses the sticky view's own context, which comes from the activity that
                    // created it.
                    openLink(item.link, context)
                }
            })
            playVideo()
        }
        // The listener receives the view only after it is attached, filled and playing.
        stickySetupListener.onReady(widget)
    }

    /**
     * Video banners are fetched through the same smoothie use case, keyed by each widget's video
     * banner id.
     */
    internal fun showVideoBanner(
        scope: CoroutineScope,
        videoBannerWidgets: MutableList<VideoBannerView>,
        token: String
    ) {
        val getSmoothieUseCase: GetSmoothieUseCase = object : KoinComponent {
            val value: GetSmoothieUseCase by inject()
        }.value
        scope.launch {
            val smoothiesResponse = getSmoothieUseCase(videoBannerWidgets.mapNotNull { it.videoBannerAdWidgetId }, token)
            when (smoothiesResponse) {
                is Resource.ErrorResource.NetworkError -> {
                }
                is Resource.ErrorResource.ServerError -> {
                }

                is Resource.ErrorResource.UnknownError -> {
                }

                is Resource.Success -> {
                    setupVideoBannerWidgets(videoBannerWidgets, smoothiesResponse.data.items, scope)
                }
            }
        }
    }

    /**
     * Mirrors setupSmoothieWidgets but uses setter methods, and it sets no title. Matching,
     * progress and click rules are the same: the first item whose target id matches is used, and
     * unmatched widgets are skipped.
     */
    internal fun setupVideoBannerWidgets(
        videoBannerWidgets: MutableList<VideoBannerView>, items: MutableList<SmoothieItem>,
        scope: CoroutineScope, onProgress: (Int) -> Unit = {}
    ) {
        val sendSmoothieEventUseCase: SendSmoothieEventUseCase = object : KoinComponent {
            val value: SendSmoothieEventUseCase by inject()
        }.value
        videoBannerWidgets.forEach { widget ->
            items.firstOrNull {
                widget.videoBannerAdWidgetId == it.targetId
            }?.let { item ->
                widget.setupViews()
                widget.setVideoPath(item.video?.url ?: "")
                widget.setDescription(item.description)
                widget.setButtonText(item.ctaTextTitle)
                widget.setButtonBackgroundColor(item.ctaBackgroundColor)
                widget.setLogo(item.logo)
                // As with smoothies, the caller's callback runs on Main while the event report
                // runs separately, and the two are not ordered.
                widget.setProgressListener(object : VideoBannerView.ProgressListener {
                    override fun onProgress(progressInMillis: Int) {
                        scope.launch(Dispatchers.Main) {
                            onProgress(progressInMillis)
                        }
                        scope.launch {
                            sendSmoothieEventUseCase(item, progressInMillis)
                        }
                    }
                })
                // The video click is suppressed only when clickable is explicitly false, and any
                // other source always opens the link.
                widget.setOnAdClickedListener(object : VideoBannerView.OnAdClickedListener {
                    override fun clicked(source: VideoBannerView.ClickSource) {
                        if (source == VideoBannerView.ClickSource.VIDEO) {
                            if (item.video?.clickable == false) {
                                return
                            }
                        }
                        openLink(item.link, widget.context)
                    }
                })
                widget.playVideo()
            }
        }
    }
}
