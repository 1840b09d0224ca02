/*
 * Adapts a channel-taking click handler into a no-argument callback bound to one channel.
 */
package ca.torsarel.tv.presentation.screens.live

import ca.torsarel.tv.data.model.Channel

internal class ChannelClickCallback(
    private val onChannelClick: (Channel) -> Unit,
    private val item: Channel
) : () -> Unit {
    override fun invoke() {
        onChannelClick(item)
    }
}
