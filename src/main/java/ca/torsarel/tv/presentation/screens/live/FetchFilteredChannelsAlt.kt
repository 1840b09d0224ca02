/*
 * Fetches channels for the category held in a mutable IntRef, doing nothing while it holds -1.
 */
package ca.torsarel.tv.presentation.screens.live

import kotlin.jvm.internal.Ref

private fun fetchFilteredChannelsAlt(filteredId: Ref.IntRef, viewModel: LiveViewModel) {
    if (filteredId.element != -1) {
        viewModel.fetchChannelsByCategory(filteredId.element)
    }
}
