/*
 * Renders one lazy-grid channel cell by index, highlighting it when its id matches the current
 * channel and triggering paging.
 */
package ca.torsarel.tv.presentation.screens.live

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import ca.torsarel.tv.data.model.Channel
import ca.torsarel.tv.presentation.components.ChannelItem

class ChannelGridItem(
    private val items: List<Channel>,
    private val currentChannel: Channel?,
    private val onChannelClick: (Channel) -> Unit,
    private val channels: List<Channel>,
    private val loadMore: @Composable () -> Unit
) {
    /**
     * Paging compares against channels.lastIndex, not items: with 50 channels loadMore fires at
     * index 41, and with 8 or fewer it never fires.
     */
    @Composable
    operator fun invoke(lazyGridItemScope: LazyGridItemScope, index: Int) {
        val channel = items[index]
        val selected = currentChannel != null && currentChannel.id == channel.id
        // Keyed on the handler and the channel, so the same callback instance is reused across
        // recompositions until either changes.
        val onItem = remember(onChannelClick, channel) {
            ChannelClickCallback(onChannelClick, channel)
        }
        ChannelItem(channel.logo, channel.name, selected, onItem)
        // Request the next page once the item eight from the end is composed.
        if (index == channels.lastIndex - 8) loadMore()
    }
}
