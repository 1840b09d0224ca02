package ca.torsarel.tv.data.model

// Stored by name in the preferences, so the constants must not be renamed.
enum class AppTheme { LIGHT, DARK, AUTO }
