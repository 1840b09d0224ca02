/*
 * Draws the app logo drawable at a fixed 35 dp height, recoloured with the current theme's
 * secondary color.
 */
package ca.torsarel.tv.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ca.torsarel.tv.R

@Composable
fun AppLogo() {

        // The tint filter replaces the drawable's own colors, so the logo changes whenever the
        // theme's secondary color does.
        Image(
        painter = painterResource(id = R.drawable.app_logo),
        contentDescription = "App Logo",
        modifier = Modifier.height(35.dp),
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.secondary)
        )
}
