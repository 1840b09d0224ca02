/*
 * Keeps the main graph's destination lambdas as shared fields so the same instances are reused on
 * every call; each one draws a single screen and ignores its back stack entry.
 */
package ca.torsarel.tv.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import ca.torsarel.tv.presentation.screens.dashboard.DashboardScreen
import ca.torsarel.tv.presentation.screens.movies.MoviesScreen
import ca.torsarel.tv.presentation.screens.series.SeriesScreen

/**
 * Composable destination lambdas of the main nav graph, held as singletons
 * since they capture nothing.
 */
internal object ComposableSingletonsMainGraph {

    @JvmField
    val dashboardLambda: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { DashboardScreen() }

    @JvmField
    val seriesLambda: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { SeriesScreen() }

    @JvmField
    val moviesLambda: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { MoviesScreen() }
}
