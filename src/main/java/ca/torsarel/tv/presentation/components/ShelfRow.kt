/*
 * Lays out an optional header above a lazily composed horizontal row, drawing each list element
 * through the caller's itemContent lambda.
 */
package ca.torsarel.tv.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp

@Composable
fun <T> ShelfRow(
    header: @Composable (() -> Unit)? = null,
    items: List<T>,
    itemContent: @Composable (T) -> Unit
) {
    Column (
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Optional header
        header?.let { it() }

        // The 8dp padding sits at the ends of the scrolled content, not around the row's viewport.
        LazyRow(
            contentPadding = PaddingValues(horizontal = 8.dp)
        ) {
            // No key is given, so items are tracked by their list position.
            items(items) {
                itemContent(it)
            }
        }
    }
}
