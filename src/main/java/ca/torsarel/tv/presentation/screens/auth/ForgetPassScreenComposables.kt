/*
 * Provides button content lambdas for the forgot-password screen, each drawing one string resource
 * as text with 5 dp padding.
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
 * The RowScope receiver lets this lambda run only where a RowScope is in scope, and the label is
 * resolved at composition.
 */
val sendCodeButton: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.send_code),
        modifier = Modifier.padding(5.dp))
}

/**
 * Shows the same login string that loginButton uses.
 */
val loginTextButton: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.login),
        modifier = Modifier.padding(5.dp))
}
