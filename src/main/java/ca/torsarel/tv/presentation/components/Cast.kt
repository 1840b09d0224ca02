/*
 * Shows one image as a 90 dp round thumbnail, loaded asynchronously with Coil, cross-faded in,
 * with the theme's surfaceVariant color behind it. The image request is built from the Android
 * context of the current composition.
 */
package ca.torsarel.tv.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade

@Composable
fun Cast(
    image: String,
) {
    val context = LocalContext.current

    val request = ImageRequest.Builder(context)
        .data(image)
        .crossfade(true)
        .build()

    // Order matters: size fixes 90x90 dp, clip makes it round, and background is drawn inside that
    // clip so the fill is round too. aspectRatio and fillMaxSize only resolve to the same 90x90.
    // Crop fills the circle and trims the overflow.
    AsyncImage(
        model = request,
        contentDescription = null,
        modifier = Modifier
            .size(90.dp)
            .clip(CircleShape)
            .aspectRatio(1f)
            .background(MaterialTheme.colorScheme.surfaceVariant)
            .fillMaxSize(),
        contentScale = ContentScale.Crop
    )
}

@Composable
@Preview
fun CastPreview() {
    Cast(
        ""
    )
}
