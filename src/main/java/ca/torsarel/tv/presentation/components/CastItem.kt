/*
 * Stacks a round cast thumbnail above its CastCaption inside a 100 dp wide clickable column,
 * centered horizontally. The title and optional subtitle go straight to the caption, and the whole
 * column triggers onClick.
 */
package ca.torsarel.tv.presentation.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Composable
fun CastItem(
    image: String,
    title: String,
    subtitle: String?=null,
    onClick: () -> Unit = {}
) {
    // Padding comes before clickable, so the 8 dp margin stays outside the tap area. The 90 dp
    // thumbnail sits centered in the 100 dp width, which leaves 5 dp on each side.
    Column(
        modifier = Modifier
            .padding(8.dp)
            .width(100.dp)
            .clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Cast(
            image = image,
        )
        CastCaption(
            title = title,
            subtitle = subtitle
        )
    }
}

@Composable
@Preview
fun CastItemPreview() {
    CastItem(
        image = "",
        title = "Test title",
        subtitle = "Test subtitle"
    )
}
