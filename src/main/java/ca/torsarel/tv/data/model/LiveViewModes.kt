package ca.torsarel.tv.data.model

// Categorized shows the category shelves; Category and Country show one filtered grid.
enum class LiveViewModes { Categorized, Category, Country }
