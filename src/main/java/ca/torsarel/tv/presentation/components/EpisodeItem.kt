/*
 * Draws one episode card: WidePoster gets the image string, EpisodeCaption below it gets label,
 * title and subtitle, and tapping the card runs onClick.
 */
package ca.torsarel.tv.presentation.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Composable
fun EpisodeItem(
    image: String,
    label: String? = null,
    title: String,
    subtitle: String? = null,
    onClick: () -> Unit = {}
) {
    // Padding comes before width, so the card spans 210 + 2×8 = 226 dp, while clickable, added
    // last, covers only the inner 210 dp.
    Column(
        modifier = Modifier
            .padding(8.dp)
            .width(210.dp)
            .clickable { onClick() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        WidePoster(image)

        EpisodeCaption(label, title, subtitle)
    }
}

@Preview
@Composable
fun EpisodeItemPreview() {
    // Label is left out, so it takes its null default.
    EpisodeItem(image = "", title = "Test title", subtitle = "Test subtitle")
}
