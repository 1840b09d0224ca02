/*
 * Defines the set-password screen's confirm content: a localized confirm label with 5 dp padding.
 */
package ca.torsarel.tv.presentation.screens.auth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ca.torsarel.tv.R

/**
 * Shares R.string.confirm with confirmButton, so changing that resource changes both labels.
 */
val setPassConfirmButton: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.confirm),
        modifier = Modifier.padding(5.dp))
}
