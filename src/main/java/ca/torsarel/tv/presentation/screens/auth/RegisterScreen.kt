/*
 * Renders a sign-up form where tabs pick email or phone as the contact channel, and the user
 * enters a name, that contact value and a password. Submitting calls AuthViewModel.register with
 * only the selected channel's value. The form text lives in remembered local state, while the
 * loading flag and error text are collected from the view model's flows; the loading flag disables
 * every input and the submit button. When the view model's needVerify flow emits, the selected
 * channel and its matching contact value are passed to onVerificationRequired, so the caller can
 * move to a verification step.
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
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SecondaryTabRow
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import ca.torsarel.tv.R
import ca.torsarel.tv.data.model.AuthChannel
import ca.torsarel.tv.presentation.components.AppLogo
import ca.torsarel.tv.presentation.components.EmailField
import ca.torsarel.tv.presentation.components.NameField
import ca.torsarel.tv.presentation.components.PasswordField
import ca.torsarel.tv.presentation.components.PhoneField
import ca.torsarel.tv.presentation.screens.base.ThemeViewModel

/**
 * The theme view model is resolved against LocalContext cast to ViewModelStoreOwner rather than
 * the nearest navigation owner, and that cast throws ClassCastException when the context does not
 * implement it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RegisterScreen(
    viewModel: AuthViewModel = hiltViewModel(),
    themeViewModel: ThemeViewModel = hiltViewModel(LocalContext.current as ViewModelStoreOwner),
    onLoginClick: () -> Unit = {},
    onVerificationRequired: (channel: AuthChannel, recipient: String) -> Unit,
) {
    val theme = themeViewModel.theme.collectAsState().value
    var name by remember { mutableStateOf("") }
    var email by remember { mutableStateOf("") }
    var phone by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    val errorMessage by viewModel.authErrorMessage.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    // Email is the initial channel, so a fresh screen shows the email tab and email field.
    var selectedChannel by remember { mutableStateOf(AuthChannel.EMAIL) }
    // The order of the enum entries sets the tab order, and the tab row finds the highlighted tab
    // with indexOf on this list.
    val channels = AuthChannel.entries
    // Recomputed on every recomposition. For example, name "A", password "x" and the email tab
    // with an empty email give false, while switching to the phone tab with phone "5" gives true.
    // The when covers both entries, so adding a channel means adding a branch here.
    val canSubmit = name.isNotEmpty() && password.isNotEmpty() && !isLoading && when(selectedChannel) {
        AuthChannel.EMAIL -> email.isNotEmpty()
        AuthChannel.PHONE -> phone.isNotEmpty()
    }
    // The lambda reads the name, contact and password state when it is invoked, so the button and
    // the keyboard action both send the latest text.
    val onRegister = {
        // Register with either the email or the phone, depending on the selected channel
        if (selectedChannel == AuthChannel.EMAIL) {
            viewModel.register(
                name = name,
                email = email,
                password = password,
            )
        } else {
            viewModel.register(
                name = name,
                phone = phone,
                password = password,
            )
        }
    }
    // Keyed on Unit, so one collector runs for as long as the screen is composed. It reads the
    // state holders at each emission, so it reports whichever channel and value are current then,
    // not those from the first composition.
    LaunchedEffect(Unit) {
        viewModel.needVerify.collect {
            // Registration needs verification of the email or phone.
            if (selectedChannel == AuthChannel.EMAIL) {
                onVerificationRequired(selectedChannel, email)
            } else {
                onVerificationRequired(selectedChannel, phone)
            }
        }
    }
    Surface {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 30.dp, vertical = 0.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            AppLogo()
            Spacer(Modifier.height(30.dp))
            // Tabs
            SecondaryTabRow(selectedTabIndex = channels.indexOf(selectedChannel)) {
                // One tab is built per channel entry. Tapping a tab also blanks the other
                // channel's value, so a stale email or phone does not stay behind in the hidden
                // field.
                channels.forEach { channel ->
                    Tab(
                        selected = selectedChannel == channel,
                        onClick = { 
                            selectedChannel = channel
                            if (selectedChannel == AuthChannel.EMAIL) {
                                phone = ""
                            } else {
                                email = ""
                            }
                        },
                        text = {
                            Text(when (channel) {
                                AuthChannel.EMAIL -> stringResource(R.string.email)
                                AuthChannel.PHONE -> stringResource(R.string.phone)
                            })
                        })
                }
            }

            Spacer(Modifier.height(15.dp))
            NameField(
                value = name, 
                onChange = { name = it },
                modifier = Modifier.fillMaxWidth(),
                enabled = !isLoading,
            )
            Spacer(Modifier.height(15.dp))
            if (selectedChannel == AuthChannel.EMAIL) {
                EmailField(
                    value = email,
                    onChange = { email = it },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !isLoading,
                )
            } else {
                // No value is passed in, so the field keeps its own text and phone only follows
                // what onChange reports.
                PhoneField(
                    onChange = { phone = it },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !isLoading,
                )
            }
            Spacer(Modifier.height(15.dp))
            // The keyboard done action checks canSubmit first, so it behaves like the enabled
            // state of the register button.
            PasswordField(
                value = password,
                onChange = { password = it },
                onDone = { if (canSubmit) onRegister() },
                modifier = Modifier.fillMaxWidth(),
                enabled = !isLoading,
            )
            Spacer(Modifier.height(20.dp))
            // An empty string means no error, so the message row takes no space until the view
            // model sets text.
            if (errorMessage.isNotEmpty()) {
                Text(
                    text = errorMessage,
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(bottom = 10.dp),
                    color = MaterialTheme.colorScheme.error
                )
            }
            // Shown while a request is in progress; in that state the fields and the button are
            // disabled through isLoading.
            if (isLoading) {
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
                        trackColor = MaterialTheme.colorScheme.surfaceVariant
                    )
                    Text(
                        text = stringResource(R.string.loading),
                        modifier = Modifier.padding(start = 10.dp)
                    )
                }
            }
            // canSubmit already includes !isLoading, so the button cannot start a second
            // registration while one is pending.
            Button(
                onClick = onRegister,
                modifier = Modifier.fillMaxWidth(),
                enabled = canSubmit,
                shape = RoundedCornerShape(5.dp),
            ) {
                Text(stringResource(R.string.register))
            }
            Spacer(Modifier.height(10.dp))
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.login_question),
                    modifier = Modifier.padding(start = 5.dp, top = 5.dp, bottom = 5.dp)
                )
                // onLoginClick defaults to a no-op, so this button does nothing unless the caller
                // supplies navigation.
                TextButton(onClick = onLoginClick) {
                    Text(text = stringResource(R.string.login))
                }
            }
        }
    }
}

@Preview
@Composable
fun RegisterScreenPreview() {

}
