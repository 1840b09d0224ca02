/*
 * Supplies content lambdas for the login screen's buttons. Each one resolves a single string
 * resource at composition time and pads it by 5 dp, so the labels follow the current locale.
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

val loginButton: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.login),
        modifier = Modifier.padding(5.dp)
    )
}

val registerTextButton: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.register),
        modifier = Modifier.padding(5.dp)
    )
}

/**
 * Reads the forget_pass_question resource rather than a plain action label, so its text is
 * whatever that resource holds.
 */
val forgetPassQuestionTextButton: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.forget_pass_question),
        modifier = Modifier.padding(5.dp)
    )
}
