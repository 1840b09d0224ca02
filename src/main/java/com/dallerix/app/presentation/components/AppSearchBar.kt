/*
 * Renders a Material 3 search bar that keeps its own query text and expanded flag, while the
 * caller owns the results and the isSearching and noResult flags. Submitting passes the current
 * text to onSearch and expands the bar. The expanded content then shows a spinner, an empty-state
 * message or a three-column grid of caller-drawn items, depending on the flags passed back.
 * Horizontal padding animates with expansion. The leading icon toggles expansion and clears the
 * query, while the trailing icon only clears it; both call onClearSearch.
 */
package com.dallerix.app.presentation.components

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SearchBar
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ca.torsarel.tv.R

/**
 * Search bar showing a loading state, an empty state or a grid of results.
 *
 * - [items] — result list shown when searching is done and [noResult] is false.
 * - [isSearching] — shows a circular progress indicator.
 * - [noResult] — shows an empty-state message.
 * - [onSearch] — called with the query string when the user submits.
 * - [onClearSearch] — called when the user taps the back/clear icon.
 * - [itemContent] — composable slot for a single result item; receives a lambda that collapses
 *   the search bar.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun <T> AppSearchBar(
    onSearch: (String) -> Unit,
    onClearSearch: () -> Unit,
    isSearching: Boolean = false,
    noResult: Boolean = false,
    items: List<T>,
    itemContent: @Composable (T, () -> Unit) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The query lives here and is converted to a String for InputField; every edit replaces the
    // whole range 0 to length with the new text.
    val state = rememberTextFieldState()
    // Saved with rememberSaveable so expansion survives configuration changes; it is read through
    // .value everywhere, so writes recompose the bar, the leading icon and the padding.
    val expanded = rememberSaveable { mutableStateOf(false) }
    // For example, the bar sits 16dp in from each side while collapsed and animates to 0dp when
    // expanded, so the open bar spans the full width.
    val padding by animateDpAsState(
        targetValue = if (expanded.value) 0.dp else 16.dp,
        label = "searchBarPadding",
    )

    Column {
        // Expansion is written from several places: both onExpandedChange callbacks, onSearch
        // (always true), the leading icon (toggle) and each item's collapse lambda (false).
        SearchBar(
            inputField = {
                SearchBarDefaults.InputField(
                    query = state.text.toString(),
                    onQueryChange = { newText ->
                        state.edit { replace(0, length, newText) }
                    },
                    onSearch = {
                        onSearch(state.text.toString())
                        expanded.value = true
                    },
                    expanded = expanded.value,
                    onExpandedChange = { expanded.value = it },
                    placeholder = { Text("Search for titles") },
                    leadingIcon = {
                        IconButton(
                            onClick = {
                                expanded.value = !expanded.value
                                state.edit { replace(0, length, "") }
                                onClearSearch()
                            },
                        ) {
                            // The icon shows the state before the tap: ArrowBack while expanded,
                            // Search while collapsed. Tapping Search therefore expands the bar and
                            // still empties the text and calls onClearSearch.
                            Icon(
                                imageVector = if (expanded.value)
                                    Icons.AutoMirrored.Filled.ArrowBack
                                else
                                    Icons.Default.Search,
                                contentDescription = "",
                            )
                        }
                    },
                    trailingIcon = {
                        if (state.text.isNotEmpty()) {
                            // Shown only while the query is non-empty; it clears the text and
                            // notifies the caller but leaves expansion unchanged.
                            IconButton(
                                onClick = {
                                    state.edit { replace(0, length, "") }
                                    onClearSearch()
                                },
                            ) { Icon(Icons.Default.Close, contentDescription = "") }
                        }
                    },
                )
            },
            expanded = expanded.value,
            onExpandedChange = { expanded.value = it },
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = padding),
        ) {
            // Branch order decides ties: if isSearching and noResult are both true, the spinner
            // wins. The grid appears only when both are false, even if items is empty.
            when {
                isSearching -> Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) { CircularProgressIndicator() }

                noResult -> Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The message comes from a string resource in displayLarge style, coloured
                    // onSurface.
                    Text(
                        text = stringResource(R.string.no_items_to_display),
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.displayLarge,
                    )
                }

                else -> LazyVerticalGrid(
                    columns = GridCells.Fixed(3),
                    contentPadding = PaddingValues(16.dp),
                ) {
                    // Each item receives a lambda that only collapses the bar; it does not clear
                    // the query or call onClearSearch, so the text stays visible after a
                    // selection.
                    items(items) { item ->
                        itemContent(item) { expanded.value = false }
                    }
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun AppSearchBarPreview() {
    // Empty preview.
}
