package ca.torsarel.tv.presentation.screens.live

suspend fun fetchFilteredChannels(filteredId: Int, viewModel: LiveViewModel) {
    val tempFilteredId = filteredId
    // -1 means no category is selected, so nothing is fetched.
    val showController = tempFilteredId != -1
    if (showController) {
        viewModel.fetchChannelsByCategory(filteredId)
    }
}
