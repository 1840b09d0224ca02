/*
 * Renders a form for setting a new password: two password fields, an optional error line, a
 * loading row and a confirm button, plus a dialog shown after success. The text the user types
 * lives in remembered local state. The error text, the loading flag and success events come from
 * AuthViewModel flows. Pressing confirm passes the token and the typed passwords to
 * resetPassByPhone. Each emission of resetPassSuccess clears the fields and opens the dialog,
 * whose two buttons lead to onCancelClick or onResetSuccess.
 */
package ca.torsarel.tv.presentation.screens.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Key
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner

import ca.torsarel.tv.R
import ca.torsarel.tv.presentation.components.AppLogo
import ca.torsarel.tv.presentation.components.ConfirmationDialog
import ca.torsarel.tv.presentation.components.PasswordField
import ca.torsarel.tv.presentation.screens.base.ThemeViewModel

import unnamed.AppBar

/**
 * themeViewModel is resolved against LocalContext.current cast to ViewModelStoreOwner, so it is
 * shared with the hosting context rather than scoped to this screen; the cast throws if that
 * context is not a ViewModelStoreOwner. token is forwarded unchanged to resetPassByPhone.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SetPassScreen(
    viewModel: AuthViewModel = hiltViewModel(),
    themeViewModel: ThemeViewModel = hiltViewModel(LocalContext.current as ViewModelStoreOwner),
    onCancelClick: () -> Unit = {},
    onResetSuccess: () -> Unit = {},
    token: String = "",
) {
    val theme = themeViewModel.theme.collectAsState().value
    // Held with remember, so the typed text survives recomposition but is not saved across
    // configuration changes or process death.
    var confirmNewPass by remember { mutableStateOf("") }
    var newPass by remember { mutableStateOf("") }
    // Collected as Compose state, so any new error text or loading flag from the view model
    // recomposes the form.
    val errorMessage by viewModel.authErrorMessage.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    // Drives the ConfirmationDialog drawn after the Surface; only the success collector sets it to
    // true, and both dialog buttons set it back to false.
    var openConfirmDialog by remember { mutableStateOf(false) }

    // Once the reset succeeds, clear both fields and ask the user how to continue
    LaunchedEffect(key1 = Unit) {
        // Keyed on Unit, so collection starts once when the screen enters composition and is
        // cancelled when it leaves.
        viewModel.resetPassSuccess.collect {
            openConfirmDialog = true
            confirmNewPass = ""
            newPass = ""
        }
    }

    Surface() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The back arrow calls the same onCancelClick that dismissing the success dialog
            // calls.
            AppBar(
                navigationIcon = Icons.AutoMirrored.Filled.ArrowBack,
                { onCancelClick() },
            )
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 30.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                AppLogo()
                Spacer(modifier = Modifier.height(30.dp))
                Text(
                    text = stringResource(id = R.string.set_new_password),
                    modifier = Modifier.padding(5.dp)
                )
                Spacer(modifier = Modifier.height(15.dp))

                // Both fields are disabled while a request runs, so the values cannot change
                // mid-request. The empty onDone means the keyboard's done action never submits the
                // form.
                PasswordField(
                    value = newPass,
                    onChange = { newPass = it },
                    onDone = { },
                    modifier = Modifier.fillMaxWidth(),
                    label = stringResource(id = R.string.new_password),
                    placeholder = stringResource(id = R.string.new_password_hint),
                    enabled = !isLoading
                )

                Spacer(modifier = Modifier.height(15.dp))

                PasswordField(
                    value = confirmNewPass,
                    onChange = { confirmNewPass = it },
                    onDone = { },
                    modifier = Modifier.fillMaxWidth(),
                    label = stringResource(id = R.string.confirm_new_password),
                    placeholder = stringResource(id = R.string.confirm_new_password_hint),
                    enabled = !isLoading
                )

                Spacer(modifier = Modifier.height(20.dp))

                // The error line is shown only when the view model's message is non-empty.
                if (errorMessage.isNotEmpty()) {
                    Text(
                        text = errorMessage,
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(bottom = 10.dp),
                        color = MaterialTheme.colorScheme.error,
                    )
                }

                // While isLoading is true, a spinner and label appear above the button, and the
                // fields and button stay disabled.
                if (isLoading) {
                    Row(
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.Start,
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(bottom = 10.dp),
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.width(24.dp),
                            color = MaterialTheme.colorScheme.secondary,
                            trackColor = MaterialTheme.colorScheme.surfaceVariant,
                        )
                        Text(
                            modifier = Modifier.padding(start = 10.dp),
                            text = stringResource(id = R.string.loading)
                        )
                    }
                }

                // The button is enabled only when both fields are non-empty, identical and no
                // request is running. For example, "abc"/"abd" keeps it disabled, while
                // "abc"/"abc" enables it. Because of this, both arguments always carry the same
                // text when the button is pressed.
                Button(
                    onClick = {
                        viewModel.resetPassByPhone(
                            token = token,
                            password = confirmNewPass,
                            confirmation = newPass,
                        )
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = confirmNewPass.isNotEmpty() &&
                            newPass.isNotEmpty() &&
                            confirmNewPass == newPass &&
                            !isLoading,
                    shape = RoundedCornerShape(5.dp)
                ) {
                    Text(text = stringResource(id = R.string.confirm))
                }
            }
        }
    }

    // The dialog sits outside the Surface, so it overlays the whole screen. Each button clears
    // openConfirmDialog before calling the navigation callback, so the dialog does not reappear on
    // the next recomposition if the screen stays in composition.
    if (openConfirmDialog) {
        ConfirmationDialog(
            onDismiss = {
                openConfirmDialog = false
                onCancelClick()
            },
            onConfirm = {
                openConfirmDialog = false
                onResetSuccess()
            },
            title = stringResource(id = R.string.reset_pass_confirm_title),
            description = stringResource(id = R.string.reset_pass_confirm_message),
            confirmText = stringResource(id = R.string.login),
            cancelText = stringResource(id = R.string.dismiss),
            icon = Icons.Filled.Key
        )
    }
}
