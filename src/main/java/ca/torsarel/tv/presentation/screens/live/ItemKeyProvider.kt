/*
 * Wraps an (index, item) key function as an index-only function over items.
 */
package ca.torsarel.tv.presentation.screens.live

class ItemKeyProvider(
    private val key: (index: Int, item: Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
