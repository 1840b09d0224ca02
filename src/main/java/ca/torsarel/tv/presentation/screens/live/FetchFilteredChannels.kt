package ca.torsarel.tv.presentation.screens.live

import kotlin.jvm.internal.Ref

private fun fetchFilteredChannels(filteredId: Ref.IntRef, viewModel: LiveViewModel) {
    val tempFilteredId = filteredId.element
    // -1 means no category is selected, so nothing is fetched.
    val showController = tempFilteredId != -1
    if (showController) {
        viewModel.fetchChannelsByCategory(filteredId.element)
    }
}
