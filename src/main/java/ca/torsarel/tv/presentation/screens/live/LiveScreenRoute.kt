/*
 * Chooses the live screen layout: ScreenType.TV gets LiveScreenTV, and every other type gets
 * LiveScreen with the type passed through, while both receive the profile click.
 */
package ca.torsarel.tv.presentation.screens.live

import androidx.compose.runtime.Composable
import ca.torsarel.tv.data.model.ScreenType

@Composable
fun LiveScreenRoute(
    screenType: ScreenType,
    onProfileClick: () -> Unit
) {
    if (screenType == ScreenType.TV) {
        LiveScreenTV(onProfileClick = onProfileClick)
    } else {
        LiveScreen(
            screenType = screenType,
            onProfileClick = onProfileClick
        )
    }
}
