/*
 * Shows a channel logo with its name under it in a 90 dp wide clickable column. The selected flag
 * is passed to Channel as its focus state. The item keeps no state of its own, so the caller must
 * track which channel is selected and pass it back in. A click on the logo or the name invokes
 * onClick.
 */
package ca.torsarel.tv.presentation.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ca.torsarel.tv.presentation.theme.typography

@Composable
fun ChannelItem(
    image: String,
    title: String,
    selected: Boolean = false,
    onClick: () -> Unit = {}
) {
    // The 8 dp padding is applied before clickable, so it lies outside the tap target.
    Column(
        modifier = Modifier
            .padding(8.dp)
            .width(90.dp)
            .clickable(onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // selected maps onto Channel's isFocused; how that changes the logo is decided inside
        // Channel.
        Channel(
            image = image,
            isFocused = selected,
        )
        // The text is 82 dp wide and starts at 8 dp, so centered text sits 4 dp right of the
        // column's centre (49 versus 45). Longer names are clipped to one line.
        Text(
            text = title,
            modifier = Modifier
                .padding(start = 8.dp, top = 8.dp)
                .fillMaxWidth(),
            fontSize = typography.titleMedium.fontSize,
            textAlign = TextAlign.Center,
            maxLines = 1,
        )
    }
}

@Composable
@Preview
fun ChannelItemPreview() {
    ChannelItem(
        image = "",
        title = "Test title"
    )
}
