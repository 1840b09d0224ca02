/*
 * Adapts a key function that takes an index and a channel into an index-only key lookup over
 * items.
 */
package ca.torsarel.tv.presentation.screens.live

import ca.torsarel.tv.data.model.Channel

private class FilteredViewItemKey(
    private val key: (Int, Channel) -> Any,
    private val items: List<Channel>
) : (Int) -> Any {
    override fun invoke(i: Int): Any = key(i, items[i])
}
