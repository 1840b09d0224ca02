/*
 * Shows a video stream, either inline at 16:9 or in a full-screen dialog, and draws Compose
 * overlay controls on top of a Media3 PlayerView. PlayerView collects the player, loading, ad and
 * playing flows from PlayerViewModel and asks the model to initialise a player when the URL
 * changes. If a preroll is due, it first waits for the embedded view to report itself as an
 * AdViewProvider. PlayerAndroidView hosts the platform view and reports that provider back, and
 * the two control composables only render buttons and forward clicks as callbacks.
 */
package ca.torsarel.tv.presentation.screens.player

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.AdViewProvider
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import ca.torsarel.tv.R
import ca.torsarel.tv.presentation.components.KeepScreenOn
import ca.torsarel.tv.presentation.screens.main.LocalPipMode
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

@Composable
fun PlayerView(
    streamUrl: String,
    model: PlayerViewModel = hiltViewModel()
) {
    // The context and lifecycle owner are read here, during composition, because the effect below
    // runs outside composition and cannot read composition locals.
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    val playerState by model.playerState.collectAsState()
    val isLoading by model.isLoading.collectAsState()
    // Both isFullscreen and the volume are saveable, so a configuration change keeps the chosen
    // layout and mute state. The transient play/pause overlay flag is only remembered and resets
    // to hidden.
    var isFullscreen by rememberSaveable { mutableStateOf(false) }
    val volume = rememberSaveable { mutableFloatStateOf(.5f) }
    var showPlayPauseButton by remember { mutableStateOf(false) }
    val isPipMode = LocalPipMode.current

    // This is filled by whichever PlayerAndroidView is currently composed. Switching between the
    // inline and full-screen layouts replaces it with the new view.
    var adProvider: AdViewProvider? by remember { mutableStateOf(null) }

    // The overlay button auto-hides 3000 ms after a tap. The effect is keyed on the flag, so
    // tapping again while it is already true does not restart the timer.
    LaunchedEffect(showPlayPauseButton) {
        if (showPlayPauseButton) {
            delay(3000L)
            showPlayPauseButton = false
        }
    }
    val isAdPlaying by model.isAdPlaying.collectAsState()
    val isPrerollEnabled by model.isPrerollEnabled.collectAsState()
    val prerollTimeoutMs by model.prerollTimeoutMs.collectAsState()
    // Collected from the player's listener, so the icon follows play/pause; no player counts as
    // not playing, so the play icon is shown.
    val isPlaying by model.isPlaying.collectAsState()

    // The effect restarts when the URL or the preroll setting changes. The guard skips
    // re-initialising when a player already exists for this same URL, so a recomposition or a
    // preroll toggle on the current stream does not rebuild playback.
    LaunchedEffect(streamUrl, isPrerollEnabled) {
        if (playerState == null || model.currentUrl != streamUrl) {
            // A preroll is requested only once per URL, as reported by hasPlayedPreroll.
            // Otherwise, and whenever prerolls are disabled, the plain two-argument initialisation
            // is used.
            if (isPrerollEnabled && !model.hasPlayedPreroll(streamUrl)) {
                // wait until the player view has handed over its AdViewProvider
                val provider = snapshotFlow { adProvider }
                    .filterNotNull()
                    .first()
                // Passes the view-bound provider and the lifecycleScope, together with the
                // collected timeout, into the model.
                model.initializePlayer(
                    context = context,
                    url = streamUrl,
                    adViewProvider = provider,
                    scope = lifecycleOwner.lifecycleScope,
                    token = "YOUR_CLIENT_ID",
                    zoneId = "YOUR_SUB_ID",
                    prerollTimeoutMs = prerollTimeoutMs
                )
            } else {
                model.initializePlayer(context, streamUrl)
            }
        }
    }
    // Receives the current fullscreen flag on every recomposition of this screen.
    AndroidFullScreenGuard(isFullscreen)
    //full screen layout
    if (isFullscreen) {
        // usePlatformDefaultWidth = false lets the dialog content span the whole screen instead of
        // the platform's default dialog width. Dismissing it, for example with back, returns to
        // the inline layout.
        Dialog(
            onDismissRequest = { isFullscreen = false },
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            // A tap anywhere on the video reveals the play/pause button. The 3-second timer above
            // then hides it again.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black)
                    .clickable {
                        showPlayPauseButton = true
                    },
                contentAlignment = Alignment.BottomCenter,
            ) {
                KeepScreenOn()
                // This is a separate view instance from the inline one, and only one branch is
                // composed at a time. Entering full screen releases the inline view and attaches
                // the same player here.
                PlayerAndroidView(
                    player = playerState,
                    modifier = Modifier.matchParentSize()
                ) { adView ->
                    adProvider = adView // store the provider
                }

                // The spinner is drawn above the video and independently of the controls, so it
                // also shows while an ad is playing.
                if (isLoading) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .size(40.dp)
                            .align(Alignment.Center),
                        color = Color.White
                    )
                }
                // Controls are hidden while an ad plays, so pause, mute and close are unavailable
                // until the ad finishes.
                if(!isAdPlaying){
                    // Constrains the controls to a 16:9 area at the bottom of the screen rather
                    // than the whole dialog.
                    Box(
                        modifier = Modifier
                            .aspectRatio(16f / 9f),
                        contentAlignment = Alignment.BottomCenter
                    ) {
                        // Mute toggles between 0 and 0.5 rather than restoring a previous level.
                        // Starting from 0.5, one click gives 0 and the next gives 0.5 again, and
                        // each click pushes the value to the player. Play/pause flips
                        // playWhenReady, and the whole assignment is skipped when there is no
                        // player yet.
                        PlayerControls(
                            isMute = volume.floatValue == 0f,
                            isPlaying = isPlaying,
                            isLoading = isLoading,
                            onPlayPauseClick = {
                                playerState?.playWhenReady =
                                    !(playerState?.playWhenReady ?: true)
                            },
                            onCloseClick = {
                                isFullscreen = false
                            },
                            onMuteClick = {
                                volume.floatValue = if (volume.floatValue == 0f) .5f else 0f
                                playerState?.setVolume(volume.floatValue)
                            },
                            onCaptionClick = {
                            },
                            showPlayPauseButton = showPlayPauseButton,
                        )
                    }
                }
            }
        }
    } else {//preview layout
        // The inline layout fills the width and derives its height from 16:9; for example, a 1280
        // dp wide parent gives 720 dp.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(16f / 9f)
                .clickable {
                    showPlayPauseButton = true
                },
            contentAlignment = Alignment.BottomStart,
        ) {
            KeepScreenOn()
            // This view reports itself as the ad provider in the same way as the full-screen one,
            // so a pending preroll can start in either layout.
            PlayerAndroidView(
                player = playerState,
                modifier = Modifier.matchParentSize()
            ) { adView ->
                adProvider = adView // store the provider
            }

            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(40.dp)
                        .align(Alignment.Center),
                    color = Color.White
                )
            }
            // Controls are also suppressed in picture-in-picture mode, where the window is too
            // small for touch overlays. LocalPipMode supplies a state whose value is read here.
            if(!isPipMode.value && !isAdPlaying){
                // Uses the same mute and play/pause logic as the full-screen controls, with an
                // expand action in place of close.
                PreviewPlayerControls(
                    isMute = volume.floatValue == 0f,
                    isPlaying = isPlaying,
                    isLoading = isLoading,
                    onPlayPauseClick = {
                        playerState?.playWhenReady = !(playerState?.playWhenReady ?: true)
                    },
                    onFullScreenClick = { isFullscreen = true },
                    onMuteClick = {
                        volume.floatValue = if (volume.floatValue == 0f) .5f else 0f
                        playerState?.setVolume(volume.floatValue)
                    },
                    showPlayPauseButton = showPlayPauseButton,
                )
            }
        }
    }
}

/**
 * Wraps a Media3 PlayerView for Compose. The factory builds it once with the built-in controller
 * turned off, since the Compose overlays supply the controls. update reattaches the current player
 * on each recomposition, which is how a player created after the first frame (null at first)
 * reaches the view. Both paths pass the view itself to onAdViewReady, because PlayerView
 * implements AdViewProvider. Reporting the same view again assigns an equal value to the caller's
 * state and does not restart the waiting effect. RESIZE_MODE_FIT keeps the video's aspect ratio
 * inside the frame, leaving bars rather than cropping.
 */
@Composable
fun PlayerAndroidView(
    player: ExoPlayer?,
    modifier: Modifier = Modifier,
    onAdViewReady: (AdViewProvider) -> Unit = {} // notify when AdViewProvider is ready
) {
    AndroidView(
        factory = { context ->
            PlayerView(context).apply {
                this.player = player
                this.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                this.setControllerAutoShow(false)
                this.useController = false
                this.setFullscreenButtonClickListener {
                    Toast.makeText(context, "Fullscreen button clicked", Toast.LENGTH_SHORT).show()
                }
                onAdViewReady(this) // notify caller that AdViewProvider is ready
            }
        },
        modifier = modifier,
        update = { playerView ->
            playerView.player = player
            onAdViewReady(playerView)
        },
        // A view that leaves the composition lets go of the player, which would otherwise keep it
        // as a listener.
        onRelease = { it.player = null }
    )
}

/**
 * Inline control overlay. A centred play/pause button appears only while showPlayPauseButton is
 * true and nothing is loading. The icon shows pause while playing and play otherwise. A bottom row
 * holds expand on the left and mute on the right, pushed apart by a weighted Spacer. The row sits
 * at the bottom because the outer Box aligns its children to BottomCenter and the row only wraps
 * its own height. Every button is a padded, rounded, translucent black tile whose whole area is
 * the click target.
 */
@Composable
private fun PreviewPlayerControls(
    isMute: Boolean = false,
    isPlaying: Boolean = false,
    isLoading: Boolean = false,
    onPlayPauseClick: () -> Unit,
    onFullScreenClick: () -> Unit,
    onMuteClick: () -> Unit,
    showPlayPauseButton: Boolean = false
) {
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.BottomCenter
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ){
            // Hiding the button during loading keeps it from overlapping the centred spinner that
            // the caller draws in the same spot.
            if(showPlayPauseButton && !isLoading){
                Column(
                    modifier = Modifier
                        .padding(8.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(Color.Black.copy(alpha = .2f))
                        .alpha(.8f)
                        .clickable(onClick = onPlayPauseClick),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Image(
                        painter = painterResource(if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play),
                        contentDescription = "Play/Pause",
                        modifier = Modifier
                            .size(36.dp)
                            .padding(8.dp),
                    )
                }
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier
                    .padding(8.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color.Black.copy(alpha = .2f))
                    .alpha(.8f)
                    .clickable(onClick = onFullScreenClick),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_expand),
                    contentDescription = "Fullscreen",
                    modifier = Modifier
                        .size(36.dp)
                        .padding(8.dp),
                )
            }
            // Weight 1 takes all the leftover width, so the two buttons stay pinned to opposite
            // edges at any player width.
            Spacer(Modifier.weight(1f))
            Column(
                modifier = Modifier
                    .padding(8.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color.Black.copy(alpha = .2f))
                    .alpha(.8f)
                    .clickable(onClick = onMuteClick),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Image(
                    painter = painterResource(if (isMute) R.drawable.ic_mute else R.drawable.ic_volume),
                    contentDescription = "Mute",
                    modifier = Modifier
                        .size(36.dp)
                        .padding(8.dp),
                )
            }
        }
    }
}

/**
 * Full-screen control overlay with the same layout and visibility rules as PreviewPlayerControls.
 * The left button shows a minimise icon and calls onCloseClick to leave full screen. The
 * onCaptionClick callback is part of the signature, but nothing in the layout invokes it.
 */
@Composable
private fun PlayerControls(
    isMute: Boolean = false,
    isPlaying: Boolean = false,
    isLoading: Boolean = false,
    onPlayPauseClick: () -> Unit,
    onCloseClick: () -> Unit,
    onMuteClick: () -> Unit,
    onCaptionClick: () -> Unit,
    showPlayPauseButton: Boolean = false
) {
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.BottomCenter
    ) {
        Column (
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ){
            // Like the inline overlay, this hides play/pause while loading so it does not collide
            // with the centred spinner.
            if(showPlayPauseButton && !isLoading){
                Column(
                    modifier = Modifier
                        .padding(8.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(Color.Black.copy(alpha = .2f))
                        .alpha(.8f)
                    .clickable(onClick = onPlayPauseClick),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Image(
                        painter = painterResource(if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play),
                        contentDescription = "Play/Pause",
                        modifier = Modifier
                            .size(36.dp)
                            .padding(8.dp),
                    )
                }
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier
                    .padding(8.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color.Black.copy(alpha = .2f))
                    .alpha(.8f)
                    .clickable(onClick = onCloseClick),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_minimize),
                    contentDescription = "Fullscreen",
                    modifier = Modifier
                        .size(36.dp)
                        .padding(8.dp),
                )
            }
            // Pushes mute to the right edge, opposite the close button.
            Spacer(Modifier.weight(1f))
            Column(
                modifier = Modifier
                    .padding(8.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color.Black.copy(alpha = .2f))
                    .alpha(.8f)
                    .clickable(onClick = onMuteClick),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Image(
                    painter = painterResource(if (isMute) R.drawable.ic_mute else R.drawable.ic_volume),
                    contentDescription = "Mute",
                    modifier = Modifier
                        .size(36.dp)
                        .padding(8.dp),
                )
            }
        }
    }

}

/**
 * The play/pause button is forced visible so the design preview shows every control at once.
 */
@Preview(showBackground = true)
@Composable
fun PreviewPlayerControlsPreview() {
    PreviewPlayerControls(
        isMute = false,
        isPlaying = true,
        isLoading = false,
        onPlayPauseClick = {},
        onFullScreenClick = {},
        onMuteClick = {},
        showPlayPauseButton = true
    )
}

/**
 * Rendered at 1920 × 1080 dp to approximate the full-screen dialog, again with play/pause forced
 * visible.
 */
@Preview(widthDp = 1920, heightDp = 1080, showBackground = true)
@Composable
fun PlayerControlsPreview() {
    PlayerControls(
        isMute = false,
        isPlaying = true,
        isLoading = false,
        onPlayPauseClick = {},
        onCloseClick = {},
        onMuteClick = {},
        onCaptionClick = {},
        showPlayPauseButton = true
    )
}
