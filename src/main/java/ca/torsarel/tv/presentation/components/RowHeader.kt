/*
 * Draws a clickable section heading. It shows a bold, left-aligned title, and a right-arrow icon
 * tinted with the theme's secondary colour follows it only when showAll is true. Both sit
 * vertically centred in one Row. The whole Row takes the click, so a tap anywhere on the heading
 * calls onClick. With the defaults it is a plain title whose click does nothing.
 */
package ca.torsarel.tv.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
fun RowHeader(
    header: String,
    showAll: Boolean = false,
    onClick: () -> Unit = {},
) {
    // clickable sits on the Row rather than on the Text, so the arrow icon and the title's padding
    // share one tap target with the title.
    Row(modifier = Modifier
        .clickable(onClick = onClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = header,
            modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 0.dp, bottom = 8.dp),
            fontSize = typography.titleLarge.fontSize,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start,
        )
        // When showAll is false the icon is left out of the layout entirely, so the Row's width
        // comes from the title alone.
        if(showAll) {
            Image(
                painter = painterResource(id = R.drawable.ic_arrow_right),
                contentDescription = "Header",
                modifier = Modifier.size(24.dp),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.secondary)
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun RowHeaderPreview() {
    RowHeader("Trending movies", true, {})
}
