package ca.torsarel.tv.presentation.screens.live

class ItemTypeProvider(private val items: List<Any>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The item is still looked up, but every item shares the same (null) content type
        items[index]
        // Returning null for every index puts all items in one content type.
        return null
    }
}
