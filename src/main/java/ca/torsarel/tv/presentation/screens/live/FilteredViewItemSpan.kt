/*
 * Adapts a span function that also takes the channel into the two-argument span lambda a lazy grid
 * expects, looking the channel up by index in items.
 */
package ca.torsarel.tv.presentation.screens.live

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import ca.torsarel.tv.data.model.Channel

private class FilteredViewItemSpan(
    private val span: (LazyGridItemSpanScope, Int, Channel) -> GridItemSpan,
    private val items: List<Channel>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return span(scope, index, items[index])
    }
}
