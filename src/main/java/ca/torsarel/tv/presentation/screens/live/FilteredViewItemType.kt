/*
 * Returns null for every valid index, because reading items[i] first throws when the index is out
 * of range.
 */
package ca.torsarel.tv.presentation.screens.live

import ca.torsarel.tv.data.model.Channel

private class FilteredViewItemType(private val items: List<Channel>) : (Int) -> Any? {
    override fun invoke(i: Int): Any? {
        items[i]
        return null
    }
}
