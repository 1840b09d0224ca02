package ca.torsarel.tv.navigation

import androidx.navigation.NavController

fun NavController.replace(route: String) {
    // Read before navigate, because navigating changes the current entry.
    val currentDestinationId = currentBackStackEntry?.destination?.id

    this.navigate(route) {
        currentDestinationId?.let {
           // Inclusive pop removes the current screen, so back skips it; with no entry nothing is
           // popped.
           popUpTo(it) {
                inclusive = true
            }
        }
        // Avoid duplicate copies of the screen and don't restore previous state
        launchSingleTop = true
        restoreState = false
    }
}
