/*
 * Draws one channel logo tile, which Coil loads asynchronously from the given image string. The
 * caller decides focus and passes it in; focus changes only the border colour. The preview shows
 * the focused state.
 */
package ca.torsarel.tv.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade

@Composable
fun Channel(
    image: String,
    isFocused: Boolean,
) {
    val context = LocalContext.current

    // The request is rebuilt on each recomposition with the current context. crossfade fades the
    // logo in over the surfaceVariant background once it loads.
    val request = ImageRequest.Builder(context)
        .data(image)
        .crossfade(true)
        .build()

    // A square 90dp logo on the placeholder background. A focused channel gets a border in the
    // theme's secondary color; otherwise the border is transparent, so the size never changes.
    AsyncImage(
        model = request,
        contentDescription = null,
        modifier = Modifier
            .size(90.dp)
            .aspectRatio(1f)
            .clip(RoundedCornerShape(16.dp))
            .background(MaterialTheme.colorScheme.surfaceVariant)
            .border(
                width = 2.dp,
                color = if (isFocused) MaterialTheme.colorScheme.secondary else Color.Transparent,
                shape = RoundedCornerShape(16.dp)
            ),
        contentScale = ContentScale.Fit
    )
}

/**
 * A preview of the focused tile, where the secondary-colour border shows.
 */
@Composable
@Preview
fun ChannelPreview() {
    Channel(
        "",
        true
    )
}
