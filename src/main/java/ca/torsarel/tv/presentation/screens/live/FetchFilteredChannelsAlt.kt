package ca.torsarel.tv.presentation.screens.live

import kotlin.jvm.internal.Ref

private fun fetchFilteredChannelsAlt(filteredId: Ref.IntRef, viewModel: LiveViewModel) {
    val tempFilteredId = filteredId.element
    // No fetch happens while the id holds the -1 sentinel.
    val showController = tempFilteredId != -1
    if (showController) {
        viewModel.fetchChannelsByCategory(filteredId.element)
    }
}
