/*
 * Shows a one-line title above an optional gray one-line subtitle, both left-aligned, full width
 * and indented 8dp, with 8dp of space above the column. Only the font sizes are taken from the app
 * typography's titleMedium and titleSmall, not the rest of those styles.
 */
package ca.torsarel.tv.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ca.torsarel.tv.presentation.theme.typography

@Composable
fun PosterCaption(title: String, subtitle: String?) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.padding(top = 8.dp)
    ) {
        // maxLines = 1 keeps a long title on a single line instead of letting it wrap.
        Text(
            text = title,
            modifier = Modifier
                .padding(start = 8.dp)
                .fillMaxWidth(),
            fontSize = typography.titleMedium.fontSize,
            textAlign = TextAlign.Start,
            maxLines = 1
        )
        // A null or empty subtitle skips the second Text entirely; for example, subtitle "" leaves
        // only the title line.
        if (!subtitle.isNullOrEmpty())
            Text(
                text = subtitle,
                modifier = Modifier
                    .padding(start = 8.dp)
                    .fillMaxWidth(),
                color = Color.Gray,
                fontSize = typography.titleSmall.fontSize,
                textAlign = TextAlign.Start,
                maxLines = 1
            )
    }
}

@Preview
@Composable
fun PosterCaptionPreview() {
    // Both arguments are filled in so the preview shows the subtitle branch.
    PosterCaption("Test title", "Test subtitle")
}
