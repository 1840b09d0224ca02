/*
 * Hosts app navigation on one controller, registering the auth and main graphs with the same
 * screen type and starting on auth. The session's auth status is collected as Compose state, and
 * an effect keyed on it moves to the matching graph whenever the status changes.
 */
package ca.torsarel.tv.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import ca.torsarel.tv.data.manager.AuthStatus
import ca.torsarel.tv.data.manager.SessionManager
import ca.torsarel.tv.data.model.ScreenType

@Composable
fun AppNavGraph(
    session: SessionManager,
    navController: NavHostController,
    screenType: ScreenType,
    modifier: Modifier = Modifier
) {
    // Each new status triggers recomposition, which restarts the effect below with the new key.
    val status by session.status.collectAsState()

    NavHost(
        navController = navController,
        startDestination = Graphs.Auth(),
        modifier = modifier
    ) {
        authNavGraph(
            navController = navController,
            screenType = screenType
        )
        mainNavGraph(
            navController = navController,
            screenType = screenType
        )
    }

    // Redirect to the matching graph whenever the auth status changes, clearing the back stack
    LaunchedEffect(status) {
        when (status) {
            AuthStatus.Authenticated -> navController.navigate(Graphs.Main()) {
                popUpTo(0)
                // Avoids pushing a duplicate if that graph is already on top.
                launchSingleTop = true
            }
            AuthStatus.Unauthenticated -> navController.navigate(Graphs.Auth()) {
                popUpTo(0)
                launchSingleTop = true
            }
            // While the status is unknown, the auth start destination stays shown.
            AuthStatus.Unknown -> {} // Do nothing
        }
    }
}
