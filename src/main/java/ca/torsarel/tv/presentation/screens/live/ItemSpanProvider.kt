/*
 * Wraps an (index, item) grid span function as a function of scope and index, reading the item
 * from items.
 */
package ca.torsarel.tv.presentation.screens.live

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class ItemSpanProvider(
    private val span: LazyGridItemSpanScope.(index: Int, item: Any) -> GridItemSpan,
    private val items: List<Any>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(lazyGridItemSpanScope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        // Runs span with the given scope as its receiver, so span can use that scope's members.
        return lazyGridItemSpanScope.span(index, items[index])
    }
}
