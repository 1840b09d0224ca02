/*
 * Lets a user ask for a password reset by email or by phone, and reacts when the request succeeds.
 * Remembered local state holds both inputs, the chosen channel and whether the email confirmation
 * dialog is open, while isLoading and authErrorMessage are collected from AuthViewModel. The
 * submit button calls forget or forgetByPhone, depending on the selected tab. When forgetSuccess
 * emits, the email path opens a ConfirmationDialog that can lead to login, and the phone path
 * passes the number to onVerificationRequired. Both inputs are then cleared.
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import ca.torsarel.tv.R
import ca.torsarel.tv.data.model.AppTheme
import ca.torsarel.tv.data.model.AuthChannel
import ca.torsarel.tv.presentation.components.AppLogo
import ca.torsarel.tv.presentation.components.ConfirmationDialog
import ca.torsarel.tv.presentation.components.EmailField
import ca.torsarel.tv.presentation.components.PhoneField
import ca.torsarel.tv.presentation.screens.base.ThemeViewModel

/**
 * onVerificationRequired has no default, so every caller must supply it. onLoginClick is invoked
 * from both the login text button and the dialog's confirm action.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ForgetPassScreen(
    viewModel: AuthViewModel = hiltViewModel(),
    themeViewModel: ThemeViewModel = hiltViewModel(
        LocalContext.current as ViewModelStoreOwner
    ),
    onLoginClick: () -> Unit = {},
    onVerificationRequired: (String) -> Unit,
) {
    val theme: AppTheme = themeViewModel.theme.collectAsState().value
    // The two inputs are kept apart and only one is shown at a time. Plain remember keeps them
    // across recompositions but not across a configuration change.
    val email = remember { mutableStateOf("") }
    val phone = remember { mutableStateOf("") }
    val authError by viewModel.authErrorMessage.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val openConfirmDialog = remember { mutableStateOf(false) }
    // Email is the channel on first composition.
    val selectedChannel = remember { mutableStateOf(AuthChannel.EMAIL) }

    // Observe success event: show the confirmation dialog for email, go to verification for phone.
    LaunchedEffect(Unit) {
        // The Unit key starts this collector once and keeps it for the life of the composition.
        // The channel is read when the event arrives, not when the request was sent.
        viewModel.forgetSuccess.collect {
            if (selectedChannel.value == AuthChannel.EMAIL) {
                openConfirmDialog.value = true
            } else {
                // The number is passed on before the next lines clear it, so this call must stay
                // ahead of them.
                onVerificationRequired(phone.value)
            }
            email.value = ""
            phone.value = ""
        }
    }

    Surface {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 30.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            AppLogo()
            Spacer(modifier = Modifier.height(30.dp))
            TabRow(
                selectedTabIndex = AuthChannel.entries.indexOf(selectedChannel.value)
            ) {
                AuthChannel.entries.forEach { channel ->
                    Tab(
                        selected = selectedChannel.value == channel,
                        // Fixed while a request loads, as its answer is read by the selected tab.
                        enabled = !isLoading,
                        onClick = {
                            selectedChannel.value = channel
                            if (channel == AuthChannel.EMAIL) {
                                // Clears the input of the channel being left, so returning to that
                                // tab starts empty and the submit check stays false until the user
                                // types again.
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
                        }
                    )
                }
            }
            Spacer(modifier = Modifier.height(15.dp))
            if(selectedChannel.value == AuthChannel.EMAIL) {
                EmailField(
                    value = email.value,
                    modifier = Modifier.fillMaxWidth(),
                    onChange = { email.value = it },
                    enabled = !isLoading
                )
            } else {
                // PhoneField gets no value from this state; phone is only written through
                // onChange.
                PhoneField(
                    modifier = Modifier.fillMaxWidth(),
                    onChange = { phone.value = it },
                    enabled = !isLoading
                )
            }
            Spacer(modifier = Modifier.height(20.dp))
            // Error box
            if (authError.isNotEmpty()) {
                Text(
                    text = authError,
                    modifier = Modifier.align(Alignment.CenterHorizontally).padding(bottom = 10.dp),
                    color = MaterialTheme.colorScheme.error,
                )
            }
            // Loader box
            if (isLoading) {
                Row(
                    modifier = Modifier.align(Alignment.CenterHorizontally).padding(bottom = 10.dp)
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp),
                        color = MaterialTheme.colorScheme.secondary,
                        trackColor = MaterialTheme.colorScheme.surfaceVariant,
                    )
                    Text(
                        modifier = Modifier.padding(start = 10.dp),
                        text = stringResource(R.string.loading),
                    )
                }
            }
            // Submit button
            val enable = !isLoading && when (selectedChannel.value) {
                AuthChannel.EMAIL -> email.value.isNotEmpty()
                AuthChannel.PHONE -> phone.value.isNotEmpty()
                        && phone.value.length >= 11 // at least 11 characters
            }
            Button(
                onClick = {
                    if(selectedChannel.value == AuthChannel.EMAIL) {
                        // Only the selected channel's value is sent, trimmed of surrounding
                        // spaces. The other field was already cleared when the tab switched.
                        viewModel.forget(email.value.trim())
                    } else {
                        viewModel.forgetByPhone(phone.value.trim())
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = enable,
                shape = RoundedCornerShape(5.dp),
            ) {
                Text(text = stringResource(R.string.forget))
            }
            Spacer(modifier = Modifier.height(10.dp))
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.login_question),
                    modifier = Modifier.padding(start = 5.dp, top = 5.dp, bottom = 5.dp),
                )
                TextButton(
                    onClick = { onLoginClick() },
                ) {
                    Text(
                        text = stringResource(R.string.login),
                        fontWeight = FontWeight.Black,
                        textDecoration = TextDecoration.Underline,
                    )
                }
            }
        }
    }

    // Confirmation email dialog
    if (openConfirmDialog.value) {
        // Drawn after the Surface so it appears over the form. Dismiss only closes it, while
        // confirm closes it and then navigates to login.
        ConfirmationDialog(
            onDismiss = { openConfirmDialog.value = false },
            onConfirm = {
                openConfirmDialog.value = false
                onLoginClick()
            },
            title = stringResource(R.string.forget_confirm_title),
            description = stringResource(R.string.forget_confirm_message),
            confirmText = stringResource(R.string.login),
            cancelText = stringResource(R.string.dismiss),
            icon = Icons.Filled.Email,
        )
    }
}

@Composable
fun ForgetPassScreenPreview() {
}
