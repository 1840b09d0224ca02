package ca.torsarel.tv.presentation.screens.live

import kotlin.jvm.internal.Ref

suspend fun fetchFilteredChannels(filteredId: Ref.IntRef, viewModel: LiveViewModel) {
    // -1 skips the fetch; any other value is passed as the category id.
    if (filteredId.element != -1) viewModel.fetchChannelsByCategory(filteredId.element)
}
