package ca.torsarel.tv.data.model

// One category shelf of the live screen, built by the app rather than read from JSON.
data class CategorizedChannels(
    val category: Category,
    val channels: List<Channel>
)
