/*
 * Defines the app's font family and a Material 3 type scale that keeps every default size, weight
 * and spacing but swaps in that font. MyAppTheme passes this typography to MaterialTheme, so every
 * Material text style in the app uses Estedad.
 */
package ca.torsarel.tv.presentation.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

import ca.torsarel.tv.R

/**
 * Estedad in its two weights from R.font; bold text picks the bold file, every other weight the
 * regular one.
 */
val Estedad = FontFamily(
    Font(R.font.estedad_regular, FontWeight.Normal),
    Font(R.font.estedad_bold, FontWeight.Bold)
)

/**
 * This stock Typography is the source of the default styles. Each style below is copied from it
 * with only fontFamily changed, so Material's sizes and line heights stay as they are.
 */
private val defaultTypography = Typography()

/**
 * The Material 3 type scale with every style set in Estedad.
 */
val typography = Typography(
    displayLarge = defaultTypography.displayLarge.copy(fontFamily = Estedad),
    displayMedium = defaultTypography.displayMedium.copy(fontFamily = Estedad),
    displaySmall = defaultTypography.displaySmall.copy(fontFamily = Estedad),
    headlineLarge = defaultTypography.headlineLarge.copy(fontFamily = Estedad),
    headlineMedium = defaultTypography.headlineMedium.copy(fontFamily = Estedad),
    headlineSmall = defaultTypography.headlineSmall.copy(fontFamily = Estedad),
    titleLarge = defaultTypography.titleLarge.copy(fontFamily = Estedad),
    titleMedium = defaultTypography.titleMedium.copy(fontFamily = Estedad),
    titleSmall = defaultTypography.titleSmall.copy(fontFamily = Estedad),
    bodyLarge = defaultTypography.bodyLarge.copy(fontFamily = Estedad),
    bodyMedium = defaultTypography.bodyMedium.copy(fontFamily = Estedad),
    bodySmall = defaultTypography.bodySmall.copy(fontFamily = Estedad),
    labelLarge = defaultTypography.labelLarge.copy(fontFamily = Estedad),
    labelMedium = defaultTypography.labelMedium.copy(fontFamily = Estedad),
    labelSmall = defaultTypography.labelSmall.copy(fontFamily = Estedad)
)
