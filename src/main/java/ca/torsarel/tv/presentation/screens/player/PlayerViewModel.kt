/*
 * Owns a single ExoPlayer, published through a StateFlow, and loads HLS streams into it, either
 * directly or with IMA preroll ad insertion. Session settings feed the preroll-enabled flag and
 * the preroll timeout. The preroll path first releases the old player and loader, then builds a
 * new ImaAdsLoader and a player whose media source factory is wired to it. It then starts the
 * content when either a timeout or a VAST lookup finishes first. Player and ad callbacks drive the
 * loading, playing and ad-playing flows, and record the URLs whose preroll has finished.
 * releasePlayer and onCleared tear everything down.
 */
package ca.torsarel.tv.presentation.screens.player

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.AdViewProvider
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.ima.ImaAdsLoader
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.ads.AdsLoader
import ca.torsarel.tv.data.manager.SessionManager
import com.google.ads.interactivemedia.v3.api.AdEvent
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import net.brarilor.android.Brarilor

class PlayerViewModel @Inject constructor(
    private val session: SessionManager
) : ViewModel() {
    /**
     * Null before the first initializePlayer and after every release. The preroll path compares
     * against it by identity to tell whether its player has since been replaced.
     */
    private val _playerState = MutableStateFlow<ExoPlayer?>(null)
    val playerState: StateFlow<ExoPlayer?> = _playerState

    /**
     * Written by both initializePlayer variants, by the player's buffering, ready and ended
     * states, by ad events and by the error handlers, so the last writer wins.
     */
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    private val _isPlaying = MutableStateFlow(false)
    val isPlaying: StateFlow<Boolean> = _isPlaying

    // Errors since the stream last reached READY; a stream is prepared again at most 3 times.
    private var errorRetries = 0

    /**
     * initializePlayer never reads these two flows itself; its timeout arrives only through the
     * prerollTimeoutMs parameter.
     */
    private val _isPrerollEnabled = MutableStateFlow(false)
    val isPrerollEnabled: StateFlow<Boolean> = _isPrerollEnabled

    private val _prerollTimeoutMs = MutableStateFlow(0L)
    val prerollTimeoutMs: StateFlow<Long> = _prerollTimeoutMs

    private var currentPosition: Long = 0L
    /**
     * Serves two purposes: it skips a reload of the same stream, and it keys adPlayedUrls when an
     * ad ends.
     */
    private var _currentUrl: String? = null
    val currentUrl: String? get() = _currentUrl

    init {
        // The collection lasts as long as viewModelScope. Each emission overwrites both flows, and
        // null settings reset them to false and 6000.
        viewModelScope.launch {
            session.settings.collect { settings ->
                _isPrerollEnabled.value = settings?.ads?.prerollEnabled?: false
                // The config gives seconds; this holds milliseconds, as initializePlayer's
                // prerollTimeoutMs takes them. Without the settings or their ads section, 6000 ms.
                _prerollTimeoutMs.value = settings?.ads?.prerollTimeoutSec?.times(1000) ?: 6000L
            }
        }
    }

    /**
     * Runs inside a coroutine, so the state changes happen after this call returns. A player left
     * by the preroll variant is reused together with the listeners attached there.
     */
    fun initializePlayer(context: Context, videoUrl: String) {
        viewModelScope.launch {
            _isLoading.value = true
            errorRetries = 0
            Log.d("PlayerViewModel", "Loading new stream: $videoUrl")
            // Create player once
            val player = _playerState.value ?: ExoPlayer.Builder(context).build().also { newPlayer ->
                _playerState.value = newPlayer

                // Add listeners once
                newPlayer.addListener(object : Player.Listener {
                    override fun onPlayerError(error: PlaybackException) {
                        handleError(error)
                        // The same player is re-prepared after an error, and the spinner stays
                        // shown until it reaches READY; after 3 retries in a row it is cleared.
                        if (errorRetries++ < 3) newPlayer.prepare() // retry
                        _isLoading.value = errorRetries <= 3
                    }

                    override fun onIsPlayingChanged(isPlaying: Boolean) {
                        _isPlaying.value = isPlaying
                    }

                    override fun onPlaybackStateChanged(state: Int) {
                        super.onPlaybackStateChanged(state)
                        when (state) {
                            Player.STATE_BUFFERING -> {
                                _isLoading.value = true
                                Log.d("PlayerViewModel", "Player state: BUFFERING")
                            }
                            Player.STATE_READY -> {
                                _isLoading.value = false
                                errorRetries = 0
                                Log.d("PlayerViewModel", "Player state: READY")
                            }
                            Player.STATE_ENDED -> {
                                _isLoading.value = false
                                Log.d("PlayerViewModel", "Player state: ENDED")
                            }
                            // IDLE leaves isLoading as it was.
                            Player.STATE_IDLE -> {
                                Log.d("PlayerViewModel", "Player state: IDLE")
                            }

                            else -> {}
                        }
                    }
                })
            }

            // Clear previous media
            player.stop()
            player.seekTo(0)

            // The MIME type is forced to HLS whatever the URL looks like, so the HLS source is
            // used.
            val hls = MediaItem.Builder()
                .setUri(Uri.parse(videoUrl))
                .setMimeType("application/x-mpegURL")
                .build()
            player.setMediaItem(hls)

            player.prepare()
            // Playback then starts by itself once the player reaches READY.
            player.playWhenReady = true

            _currentUrl = videoUrl
        }
    }

    /**
     * One loader belongs to each preroll player, and it is null whenever releasePlayerInternal has
     * run.
     */
    private var imaLoader: ImaAdsLoader? = null
    private val _isAdPlaying = MutableStateFlow(false)
    val isAdPlaying: StateFlow<Boolean> = _isAdPlaying

    // Track per-URL preroll to avoid replaying on return
    private val adPlayedUrls = mutableSetOf<String>()
    /**
     * Entries are added only in the ad event listener and are never removed here, so a URL stays
     * marked for the life of the view model.
     */
    fun hasPlayedPreroll(url: String): Boolean = url in adPlayedUrls

    fun initializePlayer(
        context: Context,
        url: String,
        adViewProvider: AdViewProvider,
        scope: LifecycleCoroutineScope,
        token: String,
        zoneId: String,
        prerollTimeoutMs: Long = 6000L
    ) {
        val existing = _playerState.value
        // Asking again for the stream already loaded on a live player only clears the spinner. The
        // player, its ads and its listeners are left as they are.
        if (existing != null && _currentUrl == url) {
            _isLoading.value = false
            return
        }
        if (_currentUrl != url) {
            // یک ویدئوی جدید
            releasePlayerInternal()
        }

        _isLoading.value = true
        _isAdPlaying.value = false
        errorRetries = 0
        Log.d("PlayerViewModel", "Loading stream with preroll: $url")


        // This releases the current player and the IMA loader and nulls both, so a new loader and
        // player are built below. After the release above, this call finds nothing left to
        // release.
        releasePlayerInternal()

        // IMA
        if (imaLoader == null) {
            imaLoader = ImaAdsLoader.Builder(context)
                .setAdEventListener { ev ->
                    when (ev.type) {
                        // The spinner shown here stays until the ad reports STARTED.
                        AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED,
                        AdEvent.AdEventType.AD_BREAK_STARTED -> {
                            _isAdPlaying.value = true
                            _isLoading.value = true // pause UI during ad
                        }

                        AdEvent.AdEventType.STARTED -> {
                            _isAdPlaying.value = true
                            Log.d("IMA", "Ad started/break started")
                            _isLoading.value = false
                        }

                        // COMPLETED fires for each ad, so the first finished ad already marks the
                        // URL. isLoading is left to the content's own buffering and READY states.
                        AdEvent.AdEventType.CONTENT_RESUME_REQUESTED,
                        AdEvent.AdEventType.AD_BREAK_ENDED,
                        AdEvent.AdEventType.ALL_ADS_COMPLETED,
                        AdEvent.AdEventType.COMPLETED -> {
                            _isAdPlaying.value = false
                            _currentUrl?.let { adPlayedUrls.add(it) }
                            Log.d("IMA", "Ad finished/break ended")
                        }

                        else -> {}
                    }
                }
                .setAdErrorListener { err ->
                    _isAdPlaying.value = false
                    Log.e("IMA", "AdError: ${err.error.message}")
                    // The spinner stays up after an ad error until the player reports READY for
                    // the content, unless it is READY already.
                    _isLoading.value = _playerState.value?.playbackState != Player.STATE_READY
                }
                .build()
        } else {
            _isAdPlaying.value = false
        }

        // Only media items that carry an AdsConfiguration go through imaLoader; items without one
        // play without ads.
        val mediaSourceFactory = DefaultMediaSourceFactory(context)
            .setLocalAdInsertionComponents(AdsLoader.Provider { imaLoader }, adViewProvider)

        val exo = ExoPlayer.Builder(context)
            .setMediaSourceFactory(mediaSourceFactory)
            .build()

        // Published before prepare, so the UI can bind its view to the new player right away.
        _playerState.value = exo
        // Set now, so choosing this stream again before it starts does not build it anew.
        _currentUrl = url
        attachListeners(exo)

        // Safe setPlayer
        runCatching { imaLoader?.setPlayer(exo) }
            .onFailure { e -> Log.e("PlayerViewModel", "IMA setPlayer failed: ${e.message}", e) }

        exo.stop()
        exo.seekTo(0)

        // Starts the content, with a VAST preroll when a tag is given
        val startWithTag: (String?) -> Unit = { tag ->
            val builder = MediaItem.Builder()
                .setUri(url)
                .setMimeType("application/x-mpegURL")
            if (!tag.isNullOrBlank()) {
                // The tag becomes the ad tag URI, from which IMA requests the preroll.
                builder.setAdsConfiguration(MediaItem.AdsConfiguration.Builder(Uri.parse(tag)).build())
                Log.d("PlayerViewModel", "Starting WITH VAST preroll")
            } else {
                Log.d("PlayerViewModel", "Starting WITHOUT VAST (timeout/fallback)")
            }
            exo.setMediaItem(builder.build())
            exo.prepare()
            exo.playWhenReady = true
        }

        // Whichever comes first, the timeout or the VAST response, sets this flag and starts
        // playback. The other one then does nothing, so the content is never prepared twice;
        // neither does anything once another stream has replaced this player.
        var started = false
        // The timeout runs in the caller's lifecycle scope, so it is cancelled along with that
        // scope rather than with viewModelScope.
        scope.launch {
            // Example with 6000 ms: if the VAST reply arrives at 2 s, onSuccess starts with the
            // tag, and this check at 6 s finds started true. With no reply by 6 s, the content
            // starts without ads and a later reply is ignored.
            delay(prerollTimeoutMs)
            if (!started && _playerState.value === exo) { started = true; startWithTag(null) } // fallback
        }
        // Only a success is handled here, so without one the timeout alone starts playback.
        Brarilor.getVastAddress(scope, token, zoneId, object : Brarilor.VastListener {
            override fun onSuccess(vastAddress: String) {
                if (!started && _playerState.value === exo) {
                    started = true
                    Log.d("Vast",vastAddress)
                    // The VAST address is passed as the ad tag, and startWithTag parses it as a
                    // URI.
                    startWithTag(vastAddress)
                }
            }
        })
    }


    /**
     * Listeners for players built by the preroll variant. Retry trace: errors 1 to 3 raise
     * errorRetries to 1, 2 and 3, each prepares again and keeps the spinner. Error 4 makes it 4,
     * does not prepare and clears the spinner. Reaching READY resets the count to 0.
     */
    private fun attachListeners(exo: ExoPlayer) {
        exo.addListener(object : Player.Listener {
            override fun onPlayerError(error: PlaybackException) {
                handleError(error)
                if (errorRetries++ < 3) exo.prepare()
                _isLoading.value = errorRetries <= 3
            }
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                _isPlaying.value = isPlaying
            }
            override fun onPlaybackStateChanged(state: Int) {
                when (state) {
                    Player.STATE_BUFFERING -> { _isLoading.value = true; Log.d("PlayerVM","BUFFERING") }
                    Player.STATE_READY     -> { _isLoading.value = false; errorRetries = 0; Log.d("PlayerVM","READY") }
                    Player.STATE_ENDED     -> { _isLoading.value = false; Log.d("PlayerVM","ENDED") }
                    Player.STATE_IDLE      -> { Log.d("PlayerVM","IDLE") }
                }
            }
        })
    }

    /**
     * Stores the player's position in currentPosition, and does nothing when there is no player.
     */
    fun savePlayerState() {
        _playerState.value?.let {
            currentPosition = it.currentPosition
            Log.d("PlayerViewModel", "Saving player state. Current position: $currentPosition")
        }
    }
    /**
     * _currentUrl stays set. Because the player is null, a later preroll call with the same URL
     * still builds a new player.
     */
    fun releasePlayer() {
        releasePlayerInternal()
        _isLoading.value = false
        Log.d("PlayerViewModel", "Player released.")
    }

    /**
     * Detaches and releases the loader before releasing the player, and swallows exceptions from
     * the loader. isLoading, isAdPlaying and _currentUrl are left unchanged.
     */
    private fun releasePlayerInternal() {
        // Disconnect player from IMA before releasing it.
        try { imaLoader?.setPlayer(null) } catch (e: Exception) {}
        try { imaLoader?.release() } catch (e: Exception) {}
        imaLoader = null

        _playerState.value?.release()
        _playerState.value = null
        _isPlaying.value = false
    }

    /**
     * Only logs by error code; whether to retry is decided by the calling listener.
     */
    private fun handleError(error: PlaybackException) {
        when (error.errorCode) {
            PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED -> {
                Log.d("PlayerError", "Network connection error")
            }
            PlaybackException.ERROR_CODE_DECODER_INIT_FAILED -> {
                Log.d("PlayerError", "Decoder initialization error")
            }
            PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND -> {
                Log.d("PlayerError", "File not found")
            }
            else -> {
                println("Other error: ${error.message}")
                Log.d("PlayerError", "Other error: ${error.message}")

            }
        }
    }

    /**
     * Frees the player and loader when the view model is destroyed. Coroutines in viewModelScope
     * are cancelled by ViewModel itself.
     */
    override fun onCleared() {
        super.onCleared()
        releasePlayerInternal()
        _isLoading.value = false
    }
}
