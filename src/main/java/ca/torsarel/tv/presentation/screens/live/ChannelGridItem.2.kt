package ca.torsarel.tv.presentation.screens.live

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

import ca.torsarel.tv.data.model.Channel
import ca.torsarel.tv.presentation.components.ChannelItem

class ChannelGridItem(
    private val items: List<Any>,
    private val currentChannel: Channel?,
    private val onChannelClick: (Channel) -> Unit,
    private val channels: List<Any>,
    private val loadMore: @Composable () -> Unit
) {

    @Composable
    operator fun invoke(
        lazyGridItemScope: LazyGridItemScope,
        index: Int
    ) {
        // The cast throws if the entry at index is not a Channel.
        val channel = items[index] as Channel
        ChannelItem(
            logoUrl = channel.logo,
            name = channel.name,
            isSelected = currentChannel?.id == channel.id,
            onClick = { onChannelClick(channel) }
        )

        // Load more
        if (index == channels.lastIndex - 8) {
            // Fires only at index channels.lastIndex - 8. With 50 channels, that is index 41. The
            // index comes from items but is compared against channels.
            loadMore()
        }
    }
}
