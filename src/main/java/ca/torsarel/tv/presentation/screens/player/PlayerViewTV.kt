/*
 * Plays a stream URL on a TV screen through an ExoPlayer held by PlayerViewModel, shown either
 * inline at 16:9 or inside a full-screen dialog. PlayerViewTV collects the view model's state
 * flows, starts the player in a keyed effect, and hands the player to PlayerTVAndroidView, which
 * wraps a media3 PlayerView and reports that view back as the AdViewProvider. When preroll is
 * enabled and has not yet played for the URL, startup waits for that provider and then calls the
 * ad-aware initializePlayer; otherwise the plain overload runs at once. Two private overlays lay
 * out play/pause, fullscreen or minimize, and mute buttons, and the previews render them.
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout.RESIZE_MODE_FIT
import androidx.media3.ui.PlayerView
import ca.torsarel.tv.R
import ca.torsarel.tv.presentation.components.KeepScreenOn
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

/**
 * Order matters here: the ad provider only exists once PlayerTVAndroidView's factory has run
 * during composition, so the startup effect suspends until that view has been reported. The parent
 * owns isFullScreen; this function only reports requests to change it through onFullScreenChange.
 */
@OptIn(UnstableApi::class)
@Composable
fun PlayerViewTV(
    streamUrl: String,
    isFullScreen: Boolean,
    onFullScreenChange: (Boolean) -> Unit,
    playerViewModel: PlayerViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // Kept as State rather than delegated because the startup effect reads playerState.value,
    // which gives the current value at the moment of the check instead of one captured when the
    // effect launched.
    val playerState = playerViewModel.playerState.collectAsState()
    val isLoading = playerViewModel.isLoading.collectAsState()
    // Remembered per composition, so it survives recomposition but resets when this composable
    // leaves composition. Taps on the inline player set it and the auto-hide effect clears it.
    val showPlayPauseButton = remember { mutableStateOf(false) }

    // Snapshot state, so the snapshotFlow in the startup effect sees the assignment made from
    // onAdViewReady. Switching layouts overwrites it with the newly created PlayerView.
    val adProvider = remember { mutableStateOf<AdViewProvider?>(null) }
    val isAdPlaying by playerViewModel.isAdPlaying.collectAsState()
    val isPrerollEnabled by playerViewModel.isPrerollEnabled.collectAsState()
    val prerollTimeoutMs by playerViewModel.prerollTimeoutMs.collectAsState()

    // Auto-hide Play/Pause after 3 seconds
    LaunchedEffect(showPlayPauseButton.value) {
        // The effect is keyed on the flag, so a tap while it is already true does not restart the
        // timer. For example, taps at 0 s and 2 s still hide the button at 3 s. When the flag
        // turns false the effect restarts and does nothing.
        if (showPlayPauseButton.value) {
            delay(3000)
            showPlayPauseButton.value = false
        }
    }

    // Initialize player and handle preroll
    LaunchedEffect(streamUrl, isPrerollEnabled) {
        // The effect also reruns when this composable re-enters composition. The view model
        // outlives that, so an existing player for the same URL is kept. For example, turning
        // preroll on while the same URL is playing leaves the current player untouched.
        if (playerState.value == null || playerViewModel.currentUrl != streamUrl) {
            // hasPlayedPreroll is checked per URL, so each new stream can get its own preroll
            // while a revisited one skips it.
            if (isPrerollEnabled && !playerViewModel.hasPlayedPreroll(streamUrl)) {
                // Wait until the ad view provider has been set
                val provider = snapshotFlow { adProvider.value }
                    .filterNotNull()
                    .first()
                // prerollTimeoutMs is read once when the effect starts. It is not a key, so a
                // later change has no effect until streamUrl or isPrerollEnabled changes.
                playerViewModel.initializePlayer(
                    context = context,
                    url = streamUrl,
                    adViewProvider = provider,
                    scope = lifecycleOwner.lifecycleScope,
                    token = "YOUR_APP_ID",
                    zoneId = "YOUR_PUBLISHER_ID",
                    prerollTimeoutMs = prerollTimeoutMs
                )
            } else {
                // No ad view is needed on this path, so playback starts without waiting for the
                // PlayerView to report itself.
                playerViewModel.initializePlayer(context, streamUrl)
            }
        }
    }

    // ✅ Dialog for fullscreen
    AndroidFullScreenGuard(isFullScreen)

    // Switching branches disposes one PlayerTVAndroidView and creates another. The player lives in
    // the view model and survives the switch; the new view's factory attaches it again.
    if (isFullScreen) {
        // Back or outside dismissal only asks the parent to leave fullscreen. The dialog closes
        // once the parent passes isFullScreen as false. Turning off usePlatformDefaultWidth lets
        // the content span the whole window instead of the platform's dialog width.
        Dialog(
            onDismissRequest = {
                onFullScreenChange(false)
            },
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            )
        ) {
            // The box is aligned to BottomCenter, but the spinner sets its own Center alignment,
            // so it stays in the middle of the video.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black),
                contentAlignment = Alignment.BottomCenter
            ) {

                // Called in both branches, so it is in composition whichever layout is showing.
                KeepScreenOn()

                PlayerTVAndroidView(
                    player = playerState.value,
                    modifier = Modifier.matchParentSize(),
                    onAdViewReady = { provider -> adProvider.value = provider }
                )

                // isLoading comes from the view model, so the spinner follows the player's
                // buffering state rather than anything tracked in this composable.
                if (isLoading.value) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .size(40.dp)
                            .align(Alignment.Center),
                        color = Color.White
                    )
                }
            }
        }
    } else {
        // Small player
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(16f / 9f)
                .clickable {
                    // Only the inline box handles taps; the fullscreen box has no click handler,
                    // so this flag is set only in the small player.
                    showPlayPauseButton.value = true
                },
            contentAlignment = Alignment.BottomStart
        ) {

            KeepScreenOn()

            PlayerTVAndroidView(
                player = playerState.value,
                modifier = Modifier.matchParentSize(),
                onAdViewReady = { provider -> adProvider.value = provider }
            )

            if (isLoading.value) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(40.dp)
                        .align(Alignment.Center),
                    color = Color.White
                )
            }
        }
    }
}

/**
 * The factory runs once per view instance. Update runs after it and again on recomposition with a
 * new player or callback, so a player that arrives after the view was built is still attached. For
 * example, the view is created while player is null, then the view model emits a player,
 * recomposition follows, and update assigns it. Reporting the view from both callbacks is
 * harmless: storing the same view again in the caller's mutableStateOf is an equal value under the
 * default policy, so it triggers no further recomposition.
 */
@OptIn(UnstableApi::class)
@Composable
fun PlayerTVAndroidView(
    player: ExoPlayer?,
    modifier: Modifier = Modifier,
    onAdViewReady: (AdViewProvider) -> Unit = {}
) {
    AndroidView(
        modifier = modifier,
        factory = { context ->
            val view = PlayerView(context)
            view.player = player
            view.resizeMode = RESIZE_MODE_FIT
            view.controllerAutoShow = false
            view.useController = false // Disable controller for TV

            // Show a toast when the fullscreen button is clicked
            view.setFullscreenButtonClickListener {
                Toast.makeText(context, "Fullscreen button clicked", Toast.LENGTH_SHORT).show()
            }
            onAdViewReady(view)
            view
        },
        update = {
            it.player = player
            onAdViewReady(it)
        },
        // Switching layouts disposes this view; it lets go of the player, which would otherwise
        // keep it as a listener.
        onRelease = { it.player = null }
    )
}

/**
 * Lays out the inline overlay. A centered play/pause button appears only when showPlayPauseButton
 * is true and nothing is loading. A top row holds the expand button on the left and mute on the
 * right. Icons switch on isPlaying and isMute, and every action goes straight to the caller's
 * lambdas.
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
        // ▶️ Play/Pause icon centered
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Hiding the button while loading keeps it from sitting on top of the spinner, which
            // is centered in the same spot.
            if (showPlayPauseButton && !isLoading) {
                Column(
                    modifier = Modifier
                        .padding(8.dp)
                        .clip(shape = RoundedCornerShape(8.dp))
                        .background(Color.Black.copy(alpha = 0.2f))
                        .alpha(0.8f)
                        .clickable(onClick = onPlayPauseClick),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The icon shows the action a tap would take: pause while playing, play
                    // otherwise.
                    Image(
                        painter = painterResource(id = if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play),
                        contentDescription = "Play/Pause",
                        modifier = Modifier
                            .size(36.dp)
                            .padding(8.dp)
                    )
                }
            }
        }

        // 🔊 Mute & Full Screen icons
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier
                    .padding(8.dp)
                    .clip(shape = RoundedCornerShape(8.dp))
                    .background(Color.Black.copy(alpha = 0.2f))
                    .alpha(0.8f)
                    .clickable(onClick = onFullScreenClick),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_expand),
                    contentDescription = "Fullscreen",
                    modifier = Modifier
                        .size(36.dp)
                        .padding(8.dp)
                )
            }
            // The weighted spacer takes all leftover width, which pushes the mute button to the
            // right edge of the row.
            Spacer(Modifier.weight(1f))
            Column(
                modifier = Modifier
                    .padding(8.dp)
                    .clip(shape = RoundedCornerShape(8.dp))
                    .background(Color.Black.copy(alpha = 0.2f))
                    .alpha(0.8f)
                    .clickable(onClick = onMuteClick),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The icon follows isMute: the mute drawable when muted, the volume drawable
                // otherwise.
                Image(
                    painter = painterResource(id = if (isMute) R.drawable.ic_mute else R.drawable.ic_volume),
                    contentDescription = "Mute",
                    modifier = Modifier
                        .size(36.dp)
                        .padding(8.dp)
                )
            }
        }
    }
}

/**
 * Same layout as PreviewPlayerControls, but the left button shows the minimize icon and is wired
 * to onCloseClick instead of expand. The centered play/pause button again shows only when it has
 * been requested and nothing is loading.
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
        // ▶️ Play/Pause icon centered
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (showPlayPauseButton && !isLoading) {
                Column(
                    modifier = Modifier
                        .padding(8.dp)
                        .clip(shape = RoundedCornerShape(8.dp))
                        .background(Color.Black.copy(alpha = 0.2f))
                        .alpha(0.8f)
                        .clickable(onClick = onPlayPauseClick),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Image(
                        painter = painterResource(id = if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play),
                        contentDescription = "Play/Pause",
                        modifier = Modifier
                            .size(36.dp)
                            .padding(8.dp)
                    )
                }
            }
        }

        // 🔊 Mute & Full Screen icons
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier
                    .padding(8.dp)
                    .clip(shape = RoundedCornerShape(8.dp))
                    .background(Color.Black.copy(alpha = 0.2f))
                    .alpha(0.8f)
                    .clickable(onClick = onCloseClick),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_minimize),
                    contentDescription = "Fullscreen",
                    modifier = Modifier
                        .size(36.dp)
                        .padding(8.dp)
                )
            }
            // As in the other overlay, the weighted spacer pins mute to the right edge.
            Spacer(Modifier.weight(1f))
            Column(
                modifier = Modifier
                    .padding(8.dp)
                    .clip(shape = RoundedCornerShape(8.dp))
                    .background(Color.Black.copy(alpha = 0.2f))
                    .alpha(0.8f)
                    .clickable(onClick = onMuteClick),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Image(
                    painter = painterResource(id = if (isMute) R.drawable.ic_mute else R.drawable.ic_volume),
                    contentDescription = "Mute",
                    modifier = Modifier
                        .size(36.dp)
                        .padding(8.dp)
                )
            }
        }
    }
}

/**
 * Sets isPlaying and showPlayPauseButton to true, and leaves isLoading at its false default, so
 * the preview shows the pause icon in the middle.
 */
@Preview
@Composable
fun PreviewPlayerControlsTVPreview() {
    PreviewPlayerControls(
        isMute = false,
        isPlaying = true,
        onPlayPauseClick = {},
        onFullScreenClick = {},
        onMuteClick = {},
        showPlayPauseButton = true
    )
}

/**
 * Uses the same settings as the other preview, so both overlays can be compared with the pause
 * button visible.
 */
@Preview
@Composable
fun PlayerControlsTVPreview() {
    PlayerControls(
        isMute = false,
        isPlaying = true,
        onPlayPauseClick = {},
        onCloseClick = {},
        onMuteClick = {},
        onCaptionClick = {},
        showPlayPauseButton = true
    )
}
