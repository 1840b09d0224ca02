/*
 * Draws a back-navigation header: a tinted left-arrow icon and a bold title in one row, where the
 * whole row, not only the icon, takes the tap. A preview renders it on a 1080p TV canvas.
 */
package ca.torsarel.tv.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ca.torsarel.tv.R
import ca.torsarel.tv.presentation.theme.typography

@Composable
fun ReturnHeader(
    header: String,
    onClick: () -> Unit = {}
) {
    // Padding comes before clickable, so the 8dp start inset lies outside the tap area.
    Row(modifier = Modifier
        .padding(start = 8.dp)
        .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
        ) {
        // The secondary color of the active scheme tints the icon, so it follows the theme instead
        // of the drawable's own colors.
        Image(
            painter = painterResource(id = R.drawable.ic_arrow_left),
            contentDescription = "Back",
            modifier = Modifier.size(24.dp),
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.secondary)
        )
        Text(
            text = header,
            modifier = Modifier
                .padding(start = 8.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
            fontSize = typography.titleLarge.fontSize,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start
        )
    }
}

@Preview("Channel header", device = "id:tv_1080p", showBackground = true)
@Composable
fun ReturnHeaderPreview(
) {
    ReturnHeader(header = "Sports Channels",
        onClick = {}
        )
}
