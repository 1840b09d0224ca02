/*
 * Shows an image, given as a string, in a rounded 2:3 card through Coil. The image is cropped to
 * fill the card and crossfades in when it arrives.
 */
package ca.torsarel.tv.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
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

/**
 * The image string is handed to Coil as the request data as it is, with no checks.
 */
@Composable
fun Poster(
    image: String,
) {
    val context = LocalContext.current

    // The request is not wrapped in remember, so it is built again on every recomposition.
    val request = ImageRequest.Builder(context)
        .data(image)
        .crossfade(true)
        .build()

    // Fills the item's width at the 2:3 poster ratio, on the placeholder background.
    AsyncImage(
        model = request,
        contentDescription = null,
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(2f / 3f)
            .clip(RoundedCornerShape(8.dp))
            .background(MaterialTheme.colorScheme.surfaceVariant),
        contentScale = ContentScale.Crop
    )
}

/**
 * Renders the card in the IDE preview pane, showing its shape and background.
 */
@Composable
@Preview
fun PosterPreview() {
    // Any image string works here, because the preview only needs the card's frame.
    Poster(
        ""
    )
}
