/*
 * Renders a login form where the user signs in with either an email or a phone number plus a
 * password, and passes the attempt to AuthViewModel. The field values and the chosen channel live
 * in remembered local state, while the loading flag and error text are collected from the view
 * model's flows. While loading, the inputs are locked and the login button is disabled. A
 * collector started once per composition listens on needVerify and hands the chosen channel and
 * its identifier to onVerificationRequired. The register and forgotten-password actions just call
 * the supplied callbacks.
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SecondaryTabRow
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner

import ca.torsarel.tv.R
import ca.torsarel.tv.data.model.AuthChannel
import ca.torsarel.tv.presentation.components.AppLogo
import ca.torsarel.tv.presentation.components.EmailField
import ca.torsarel.tv.presentation.components.PasswordField
import ca.torsarel.tv.presentation.components.PhoneField
import ca.torsarel.tv.presentation.screens.base.ThemeViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LoginScreen(
    viewModel: AuthViewModel = hiltViewModel(),
    themeViewModel: ThemeViewModel = hiltViewModel(LocalContext.current as ViewModelStoreOwner),
    onRegisterClick: () -> Unit = {},
    onForgetPassClick: () -> Unit = {},
    onLoginSuccess: () -> Unit = {},
    onVerificationRequired: (AuthChannel, String) -> Unit,
) {
    val theme = themeViewModel.theme.collectAsState().value
    // Plain remember keeps these values across recompositions but not across configuration changes
    // or process death.
    val email = remember { mutableStateOf("") }
    val phone = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val authErrorMessage = viewModel.authErrorMessage.collectAsState()
    val isLoading = viewModel.isLoading.collectAsState()
    val selectedChannel = remember { mutableStateOf(AuthChannel.EMAIL) }

    // This is recomputed on every recomposition from the current state. For example, on EMAIL with
    // email "a@b", password "x" and not loading it is true. Clearing the password or starting a
    // load turns it false. The exhaustive when forces a new AuthChannel entry to add its own check
    // here.
    val loginEnabled =
        password.value.isNotEmpty() &&
            !isLoading.value &&
            when (selectedChannel.value) {
                AuthChannel.EMAIL -> email.value.isNotEmpty()
                AuthChannel.PHONE -> phone.value.isNotEmpty()
            }

    // The guard repeats loginEnabled because the password field's keyboard Done action calls this
    // lambda directly, even while the button is disabled. Only the identifier for the selected
    // channel is sent.
    val onLogin = {
        if (loginEnabled) {
            if (selectedChannel.value == AuthChannel.EMAIL) {
                viewModel.login(email.value, password = password.value)
            } else {
                viewModel.login(phone = phone.value, password = password.value)
            }
        }
    }

    // Keyed on Unit, this starts once when the screen enters composition and keeps collecting
    // until it leaves. Each emission reads selectedChannel, email and phone at that moment, so the
    // identifier matches what is on screen. The onVerificationRequired lambda used is the one from
    // the composition where the effect started.
    LaunchedEffect(Unit) {
        viewModel.needVerify.collect {
            if (selectedChannel.value == AuthChannel.EMAIL) {
                onVerificationRequired(selectedChannel.value, email.value)
            } else {
                onVerificationRequired(selectedChannel.value, phone.value)
            }
        }
    }

    Surface {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 30.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            AppLogo()
            Spacer(
                modifier = Modifier.height(30.dp),
            )
            // The tab index is the channel's position in AuthChannel.entries, so tab order follows
            // the enum's declaration order.
            SecondaryTabRow(selectedTabIndex = AuthChannel.entries.indexOf(selectedChannel.value)) {
                AuthChannel.entries.forEach { channel ->
                    Tab(
                        selected = selectedChannel.value == channel,
                        onClick = {
                            selectedChannel.value = channel
                            if (channel == AuthChannel.EMAIL) {
                                phone.value = ""
                            } else {
                                email.value = ""
                            }
                        },
                        text = {
                            Text(
                                when (channel) {
                                    AuthChannel.EMAIL -> stringResource(R.string.email)
                                    AuthChannel.PHONE -> stringResource(R.string.phone)
                                }
                            )
                        },
                    )
                }
            }
            Spacer(
                modifier = Modifier.height(15.dp),
            )
            // Only the field for the selected channel is shown, which matches the single
            // identifier that loginEnabled checks.
            if (selectedChannel.value == AuthChannel.EMAIL) {
                EmailField(
                    value = email.value,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !isLoading.value,
                    onChange = {
                        email.value = it
                    },
                )
            } else {
                PhoneField(
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !isLoading.value,
                    onChange = {
                        phone.value = it
                    },
                )
            }
            Spacer(
                modifier = Modifier.height(15.dp),
            )
            // Inputs are disabled while loading so the values cannot change under a request in
            // flight.
            PasswordField(
                password.value,
                modifier = Modifier.fillMaxWidth(),
                onDone = {
                    onLogin()
                },
                enabled = !isLoading.value,
                onChange = {
                    password.value = it
                },
            )
            Spacer(
                modifier = Modifier.height(20.dp),
            )
            // An empty string means there is no error, so the text is drawn only when the view
            // model supplies a message. It stays visible until the view model clears or replaces
            // it.
            if (authErrorMessage.value.isNotEmpty()) {
                Text(
                    text = authErrorMessage.value,
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(bottom = 10.dp),
                    color = MaterialTheme.colorScheme.error,
                )
            }
            // The spinner row shows only while isLoading is true, the same flag that locks the
            // inputs and the button.
            if (isLoading.value) {
                Row(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(bottom = 10.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp),
                        color = MaterialTheme.colorScheme.secondary,
                        trackColor = MaterialTheme.colorScheme.surfaceVariant,
                    )
                    Text(
                        text = stringResource(R.string.loading),
                        modifier = Modifier.padding(start = 10.dp),
                    )
                }
            }
            // The button's enabled state mirrors loginEnabled, so a click always passes the guard
            // in onLogin.
            Button(
                onClick = onLogin,
                modifier = Modifier.fillMaxWidth(),
                enabled = loginEnabled,
                shape = RoundedCornerShape(5.dp),
                content = {
                    Text(
                        text = stringResource(R.string.login),
                        modifier = Modifier.padding(vertical = 10.dp),
                    )
                },
            )
            Spacer(
                modifier = Modifier.height(10.dp),
            )
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.register_question),
                    modifier = Modifier.padding(
                        start = 5.dp,
                        top = 5.dp,
                        bottom = 5.dp,
                    ),
                )
                // Navigation to registration is left entirely to the caller's callback, and its
                // default does nothing.
                TextButton(
                    onClick = {
                        onRegisterClick()
                    },
                    content = {
                        Text(
                            text = stringResource(R.string.register))
                    },
                )
            }
            HorizontalDivider()
            // As with registration, the forgotten-password flow is the caller's job, and the
            // default callback is a no-op.
            TextButton(
                onClick = {
                    onForgetPassClick()
                },
                content = {
                    Text(
                        text = stringResource(R.string.forget_password),
                        modifier = Modifier.padding(
                            start = 5.dp,
                            top = 5.dp,
                            bottom = 5.dp,
                        ),
                    )
                },
            )
        }
    }
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
fun LoginScreenPreview() {
}
