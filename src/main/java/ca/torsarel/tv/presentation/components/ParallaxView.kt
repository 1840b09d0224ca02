/*
 * Builds a scrollable detail screen topped by a poster or video header that moves at half the
 * scroll speed, with an overview slot laid over the header's bottom on a gradient and a body slot
 * below it. ParallaxView owns the ScrollState and passes it to parallaxLayoutModifier, which
 * shifts where the header is placed as the user scrolls. Header shows the poster until the video
 * callback fires, then drops it after a delay. fadingEdge is a separate modifier that masks any
 * content with a brush.
 */
package ca.torsarel.tv.presentation.components

import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.ScrollState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalContext
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade

@Composable
fun ParallaxView(
    image: String,
    video: String? = null,
    overview: @Composable () -> Unit,
    body: @Composable () -> Unit
) {
    // This state is read during placement in parallaxLayoutModifier, so each scroll change places
    // the header again.
    val scrollState = rememberScrollState()
    Column(modifier = Modifier
        .fillMaxWidth()
        .verticalScroll(scrollState)) {

        // BottomCenter pins the overview column to the header's bottom edge, so the two overlap.
        Box(contentAlignment = Alignment.BottomCenter) {
            // 视差：头部按滚动距离的一半下移
            Column(modifier = Modifier.parallaxLayoutModifier(scrollState, 2)) {
                Header(image, video)
            }

            // The gradient runs from transparent at the top to 80% surface colour at the bottom,
            // darkening the image behind the overview.
            Column(modifier = Modifier
                .background(
                    brush = Brush.verticalGradient(
                        listOf(
                            Color.Transparent,
                            MaterialTheme.colorScheme.surface.copy(alpha = 0.8f)
                        )
                    )
                )
                .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally) {
                overview()
            }
        }

        body()
    }
}

private fun Modifier.parallaxLayoutModifier(scrollState: ScrollState, rate: Int): Modifier = layout { measurable, constraints ->
    val placeable = measurable.measure(constraints)
    // With a scroll of 300 and a rate of 2, the header is placed 150 lower, so on screen it rises
    // only 150. A rate of 0 or less uses the full scroll value, which holds the header still on
    // screen.
    val offset = if (rate > 0) scrollState.value / rate else scrollState.value
    // The reported size is the unshifted measure, so the offset never changes the space the Box
    // reserves.
    layout(placeable.width, placeable.height) {
        placeable.place(0, offset)
    }
}

@Composable
fun Header(image: String, video: String? = null) {
    // Once this flag is true the poster is removed, and nothing here sets it back to false.
    val playVideo = remember { mutableStateOf(false) }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Video background
        if (!video.isNullOrEmpty()) {
            VideoHeaderView(
                video,
                {
                    // Schedule hiding poster after 500ms
                    Handler(Looper.getMainLooper()).postDelayed({
                        playVideo.value = true
                    }, 500)
                }
            )
        }

        // Poster fallback (shown while video loads or when no video)
        if (!playVideo.value) {
            val context = LocalContext.current
            val imageRequest = ImageRequest.Builder(context)
                .data(image)
                .crossfade(true)
                .build()

            // At full width, a 2:3 ratio sets the height: a width of 360 gives a height of 540.
            AsyncImage(
                model = imageRequest,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(2f / 3f),
                contentScale = ContentScale.Crop
            )
        }
    }
}

/**
 * Offscreen compositing makes DstIn blend only against this layer's own content, not against what
 * lies behind it.
 */
fun Modifier.fadingEdge(brush: Brush) = this
    .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
    .drawWithContent {
        drawContent()
        // DstIn scales the content's alpha by the brush's alpha, so transparent parts of the brush
        // erase the content and opaque parts keep it.
        drawRect(brush = brush, blendMode = BlendMode.DstIn)
    }
