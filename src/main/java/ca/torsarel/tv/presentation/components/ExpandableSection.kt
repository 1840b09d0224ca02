/*
 * Renders a collapsible section: a clickable header row with a bold title and an arrow, with the
 * caller's content below it only while open. The open state is kept in saved instance state, so it
 * survives recreation such as rotation. A later change to the isExpanded argument does not reset
 * it.
 */
package ca.torsarel.tv.presentation.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ca.torsarel.tv.presentation.theme.typography

/**
 * A titled section whose content is shown or hidden by tapping the title row. [isExpanded] is only
 * the starting state.
 */
@Composable
fun ExpandableSection(
    title: String,
    isExpanded: Boolean = false,
    content: @Composable () -> Unit,
    modifier: Modifier = Modifier
) {
    // The initial value is read only when no saved value exists. For example, a section first
    // shown with true and later passed false stays open.
    var expanded by rememberSaveable { mutableStateOf(isExpanded) }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // clickable comes before padding in the chain, so the whole row, padding included, is the
        // tap target.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { expanded = !expanded }
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the title all the width the icon leaves free, which pushes the
            // arrow to the row's end.
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                fontSize = typography.titleMedium.fontSize,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start
            )
            // An up arrow means the section is open and a tap will close it.
            Icon(
                imageVector = if (expanded) Icons.Default.KeyboardArrowUp
                else Icons.Default.KeyboardArrowDown,
                contentDescription = null
            )
        }

        // Collapsed content leaves the composition, so any state it remembered is dropped.
        if (expanded) content()
    }
}

@Preview(showBackground = true)
@Composable
fun ExpandableSectionPreview() {
    // Starts open, so the preview shows a SectionItem under the header.
    ExpandableSection(
        title = "Test title",
        isExpanded = true,
        content = { SectionItem("Test Title", "Test Value") }
    )
}
