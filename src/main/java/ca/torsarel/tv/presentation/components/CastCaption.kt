/*
 * Renders a centered two-part caption: a title of up to two lines and, when present, one grey
 * subtitle line; a preview composable shows it with sample values.
 */
package ca.torsarel.tv.presentation.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ca.torsarel.tv.presentation.theme.typography

@Composable
fun CastCaption(title: String, subtitle: String?) {
    Column(modifier = Modifier.padding(top = 8.dp)) {
        // Font size comes from titleSmall but line height from labelSmall, so changing either
        // style in the theme affects this title.
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            fontSize = typography.titleSmall.fontSize,
            textAlign = TextAlign.Center,
            lineHeight = typography.labelSmall.lineHeight,
            maxLines = 2
        )
        // Both null and empty subtitles skip the second Text entirely, so no bottom padding or
        // blank line is added.
        if (!subtitle.isNullOrEmpty()) {
            Text(
                text = subtitle,
                modifier = Modifier
                    .padding(bottom = 4.dp)
                    .fillMaxWidth(),
                color = Color.Gray,
                fontSize = typography.titleSmall.fontSize,
                textAlign = TextAlign.Center,
                maxLines = 1
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun CastCaptionPreview() {
    CastCaption(
        title = "Jordan Rivers",
        subtitle = "Director"
    )
}
