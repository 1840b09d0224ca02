/*
 * Fetches channels for a category id, skipping the fetch when the id is -1.
 */
package ca.torsarel.tv.presentation.screens.live

suspend fun fetchFilteredChannels(filteredId: Int, viewModel: LiveViewModel) {
    if (filteredId != -1) {
        viewModel.fetchChannelsByCategory(filteredId)
    }
}
