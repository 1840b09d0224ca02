/*
 * Draws a Material 3 center-aligned top app bar whose title slot shows a tinted app logo only when
 * asked to. The navigation and action slots each take an optional icon with a click handler, plus
 * extra composable content drawn in the same slot. Colors and scroll behavior go straight to the
 * underlying bar. Two previews render it with light and dark color pairs.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ca.torsarel.tv.R

/**
 * Every parameter has a default, so calling it with no arguments yields an empty bar with default
 * colors and no scroll behavior.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppBar(navigationIcon: ImageVector? = null,
           onNavigationClick: () -> Unit = {},
           onNavigationContent: @Composable () -> Unit = {},
           actionIcon: ImageVector? = null,
           onActionClick: () -> Unit = {},
           onActionContent: @Composable () -> Unit = {},
           showAppIcon: Boolean = false,
           colors: TopAppBarColors = TopAppBarDefaults.centerAlignedTopAppBarColors(),
           scrollBehavior: TopAppBarScrollBehavior? = null) {

    CenterAlignedTopAppBar(
        title = {
            if (showAppIcon) {
                // The tint comes from the theme's secondary color, so the logo ignores the
                // titleContentColor passed in colors.
                Image(
                    painter = painterResource(id = R.drawable.app_logo),
                    contentDescription = "App Logo",
                    modifier = Modifier.height(25.dp),
                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.secondary)
                )
            }
        },
        navigationIcon = {
            Box(Modifier.wrapContentSize(Alignment.TopEnd)) {
                // With a null icon no button is drawn, and onNavigationClick is never reached.
                navigationIcon?.let {
                    IconButton(onClick = onNavigationClick) {
                        // The description stays "Back" whatever icon the caller passes.
                        Icon(
                            imageVector = navigationIcon,
                            contentDescription = "Back"
                        )
                    }
                }
                // This runs whether or not the icon is set; inside the Box it stacks over the
                // button when both are given.
                onNavigationContent()
            }
        },
        actions = {
            Box(Modifier.wrapContentSize(Alignment.TopStart)) {
                actionIcon?.let {
                    IconButton(onClick = onActionClick) {
                        // The description stays "Settings" whatever icon the caller passes.
                        Icon(
                            imageVector = actionIcon,
                            contentDescription = "Settings"
                        )
                    }
                }
                // This is drawn after any action button in the same Box, so it stacks over that
                // button.
                onActionContent()
            }
        },
        colors = colors,
        scrollBehavior = scrollBehavior
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Preview(showBackground = true)
@Composable
fun DefaultPreview() {
    // No icons are passed here, so only the logo shows.
    AppBar(
        showAppIcon = true,
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
            containerColor = Color.White,
            titleContentColor = Color.Black
        ),
        scrollBehavior = null
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Preview(showBackground = true)
@Composable
fun DarkModePreview() {
    // The white title color does not reach the logo, which keeps the theme's secondary tint.
    AppBar(
        showAppIcon = true,
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
            containerColor = Color.Black,
            titleContentColor = Color.White
        ),
        scrollBehavior = null
    )
}
