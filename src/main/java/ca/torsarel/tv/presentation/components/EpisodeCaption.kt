/*
 * Stacks up to three left-aligned text lines for an episode: an optional uppercased label in the
 * theme's secondary color, a one-line title, and an optional gray subtitle. A null or empty label
 * or subtitle skips its Text entirely, so the column shrinks to fit. Every line has the same 8dp
 * start inset under an 8dp top padding.
 */
package ca.torsarel.tv.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ca.torsarel.tv.presentation.theme.typography

@Composable
fun EpisodeCaption(
    label: String? = null,
    title: String,
    subtitle: String? = null
) {
    Column(
        modifier = Modifier.padding(top = 8.dp),
        verticalArrangement = Arrangement.Top
    ) {
        // isNullOrEmpty smart-casts label to String inside the block, so uppercase() needs no null
        // check; a label of only spaces still renders.
        if (!label.isNullOrEmpty()) {
            Text(
                text = label.uppercase(),
                fontSize = typography.labelSmall.fontSize,
                color = MaterialTheme.colorScheme.secondary,
                maxLines = 1,
                modifier = Modifier
                    .padding(start = 8.dp)
                    .fillMaxWidth(),
                textAlign = TextAlign.Start
            )
        }

        // The title sets no overflow, so text past one line is clipped rather than ellipsized.
        Text(
            text = title,
            fontSize = typography.titleSmall.fontSize,
            maxLines = 1,
            modifier = Modifier
                .padding(start = 8.dp)
                .fillMaxWidth(),
            textAlign = TextAlign.Start
        )

        if (!subtitle.isNullOrEmpty()) {
            // The subtitle wraps to at most three lines and ends with an ellipsis when longer; its
            // lineHeight comes from labelSmall to match the fontSize.
            Text(
                text = subtitle,
                fontSize = typography.labelSmall.fontSize,
                color = Color.Gray,
                maxLines = 3,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier
                    .padding(start = 8.dp)
                    .fillMaxWidth(),
                textAlign = TextAlign.Start,
                lineHeight = typography.labelSmall.lineHeight
            )
        }
    }
}

/**
 * Shows the caption on a 1080p TV frame with a background and no system UI.
 */
@Preview(
    showBackground = true,
    showSystemUi = false,
    device = Devices.TV_1080p
)
@Composable
fun EpisodeCaptionPreview() {
    // With these arguments the label renders as "EPISODE 1" above the title and subtitle.
    EpisodeCaption(
        label = "Episode 1",
        title = "Test title",
        subtitle = "Test subtitle"
    )
}
