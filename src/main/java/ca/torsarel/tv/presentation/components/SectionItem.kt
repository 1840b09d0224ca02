/*
 * Lays out one label and value line: a bold title on the left and a normal-weight value on the
 * right. Both are top-aligned in a Row with 16 dp above and below, and both use the theme's
 * bodyMedium font size.
 */
package ca.torsarel.tv.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ca.torsarel.tv.presentation.theme.typography

@Composable
fun SectionItem(
    title: String = "",
    value: String = "",
) {
    Row(
        modifier = Modifier.padding(top = 16.dp, bottom = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f) makes the title fill the width left after the unweighted value is measured.
        // This pushes the value against the right edge, and a long title wraps within its share.
        Text(
            text = title,
            modifier = Modifier
                .padding(start = 8.dp, end = 8.dp)
                .weight(1f),
            fontSize = typography.bodyMedium.fontSize,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start
        )

        Text(
            text = value,
            modifier = Modifier
                .padding(start = 8.dp, end = 8.dp),
            fontSize = typography.bodyMedium.fontSize,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.End
        )
    }
}

@Preview(showBackground = true)
@Composable
fun SectionItemPreview() {
    SectionItem("Test Title", "Test Value")
}
