/*
 * Registers the main navigation graph under the route "Main" and makes Live its start screen.
 * Dashboard, Series and Movies get fixed content with no navigation callbacks. Live receives the
 * screen type and opens Profile, and Profile pops itself off the back stack.
 */
package ca.torsarel.tv.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import ca.torsarel.tv.data.model.ScreenType
import ca.torsarel.tv.presentation.screens.live.LiveScreenRoute
import ca.torsarel.tv.presentation.screens.profile.ProfileScreen

fun NavGraphBuilder.mainNavGraph(navController: NavHostController,screenType: ScreenType){
    // None of these screens has arguments, so each route is just the entry name, and "Live" here
    // must match the composable registered below.
    navigation(
        startDestination = Screens.Live(),
        route = Graphs.Main()
    ){

        composable(Screens.Dashboard(), content = ComposableSingletonsMainGraph.dashboardLambda)
        composable(Screens.Series(), content = ComposableSingletonsMainGraph.seriesLambda)

        composable(Screens.Movies(), content = ComposableSingletonsMainGraph.moviesLambda)

        // The screen type passed into the graph goes straight to the Live screen.
        composable(Screens.Live()){
            LiveScreenRoute(
                screenType,
                onProfileClick = { navController.navigate(Screens.Profile()) },
            )
        }

        // Back pops only this entry, so whatever sat below Profile shows again.
        composable(Screens.Profile()) {
            ProfileScreen(
                onBackClick = { navController.popBackStack() },
            )
        }
    }
}
