/*
 * Draws a fixed-width clickable tile with a poster above a caption, plus a preview using sample
 * text.
 */
package ca.torsarel.tv.presentation.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Composable
fun SmallPosterItem(
    image: String,
    title: String,
    subtitle: String? = null,
    onClick: () -> Unit = {}
) {
    // Padding comes before width and clickable, so the tap area is the 110dp content, while the
    // tile takes 126dp across (8 + 110 + 8).
    Column(
        modifier = Modifier
            .padding(8.dp)
            .width(110.dp)
            .clickable(onClick = onClick)
    ) {
        Poster(image)
        PosterCaption(title, subtitle)
    }
}

@Preview
@Composable
fun SmallPosterItemPreview() {
    SmallPosterItem("", "Test title", "Test subtitle")
}
