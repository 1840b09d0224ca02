/*
 * Supplies the register screen's button content lambdas, each a single string-resource label with
 * 5 dp padding inside a RowScope.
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

val registerButton: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.register),
        modifier = Modifier.padding(5.dp)
    )
}

/**
 * Renders the same login string as loginButton and loginTextButton, but is kept as a separate
 * value under its own name.
 */
val registerLoginTextButton: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.login),
        modifier = Modifier.padding(5.dp)
    )
}
