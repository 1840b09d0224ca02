/*
 * Shows a one-time-code entry form and sends the typed code to AuthViewModel, either to verify a
 * new account or to verify a password reset, chosen by type. The typed code lives in local state
 * that OtpField updates. The error text, the loading flag and the reset-token stream come from the
 * view model. Verify is enabled only when the code has five characters, nothing is loading and
 * username is not empty. A reset token emitted after a successful reset check is passed to
 * onVerificationSuccess. The resend button asks the view model to send a new code.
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
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner

import ca.torsarel.tv.R
import ca.torsarel.tv.data.model.AppTheme
import ca.torsarel.tv.data.model.AuthChannel
import ca.torsarel.tv.data.model.VerifyType
import ca.torsarel.tv.presentation.components.AppLogo
import ca.torsarel.tv.presentation.components.OtpField
import ca.torsarel.tv.presentation.components.ResendOtpTimerButton
import ca.torsarel.tv.presentation.screens.base.ThemeViewModel

import unnamed.AppBar

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OtpScreen(
    viewModel: AuthViewModel = hiltViewModel(),
    themeViewModel: ThemeViewModel = hiltViewModel(LocalContext.current as ViewModelStoreOwner),
    onCancelClick: () -> Unit = {},
    onVerificationSuccess: (String) -> Unit = {},
    channel: AuthChannel = AuthChannel.EMAIL,
    username: String = "",
    type: VerifyType = VerifyType.VERIFY
) {
    val currentTheme: AppTheme = themeViewModel.theme.collectAsState().value

    // This uses remember, not rememberSaveable, so the typed code is kept across recompositions
    // but lost if the activity is recreated.
    val otp = remember { mutableStateOf("") }
    // Recomputed only when otp changes. Readers recompose only when the boolean flips. For
    // example, "1234" gives false, "12345" gives true, and a sixth character would give false
    // again.
    val isOtpComplete = remember { derivedStateOf { otp.value.length == 5 } }
    val errorMessage = viewModel.authErrorMessage.collectAsState()
    val isLoading = viewModel.isLoading.collectAsState()

    // The Unit key starts this collector once, when the screen enters composition, and cancels it
    // when the screen leaves. collect suspends for that whole time and forwards each emitted reset
    // token.
    LaunchedEffect(Unit) {
        viewModel.forgetVerifySuccess.collect { resetToken ->
            onVerificationSuccess(resetToken)
        }
    }

    Surface {
        Column {
            AppBar(
                navigationIcon = Icons.AutoMirrored.Filled.ArrowBack,
                onNavigationClick = { onCancelClick() }
            )
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 30.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                AppLogo()

                Spacer(modifier = Modifier.height(30.dp))

                Text(
                    text = stringResource(
                        if (channel == AuthChannel.EMAIL) R.string.otp_code_by_email else R.string.otp_code_by_phone
                    ),
                    modifier = Modifier.padding(5.dp)
                )

                Spacer(modifier = Modifier.height(15.dp))
                // Forces left-to-right layout so the code boxes keep their order in right-to-left
                // locales.
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                    // Only the code is stored. The completeness flag from OtpField is not kept,
                    // because isOtpComplete works out completeness again from the stored string.
                    OtpField(otp.value) { code, isComplete ->
                        otp.value = code
                        if (isComplete) {
                            println("OTP is complete")
                        }
                    }
                }

                Spacer(modifier = Modifier.height(20.dp))

                // An empty string is how the view model signals that there is no error, so nothing
                // is shown then.
                if (errorMessage.value.isNotEmpty()) {
                    Text(
                        text = errorMessage.value,
                        color = MaterialTheme.colorScheme.error,
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(bottom = 10.dp)
                    )
                }
                // The spinner row shows while the view model reports work in progress. The same
                // flag also disables the Verify button, which stops double submits.
                if (isLoading.value) {
                    Row(
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(bottom = 10.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(24.dp),
                            color = MaterialTheme.colorScheme.secondary,
                            trackColor = MaterialTheme.colorScheme.surfaceVariant,
                        )
                        Text(text = stringResource(R.string.loading), modifier = Modifier.padding(start = 10.dp))
                    }
                }

                // Verify button
                Button(
                    onClick = {
                        if(type == VerifyType.VERIFY){
                            // For VERIFY, the channel decides which argument username fills: the
                            // email form passes it first, and the phone form passes it as phone.
                            // For FORGET, the channel is ignored and username is always sent as a
                            // phone number. A type that is neither of these makes the click do
                            // nothing.
                            if (channel == AuthChannel.EMAIL) {
                                viewModel.verify(username, code = otp.value)
                            } else {
                                viewModel.verify(phone = username, code = otp.value)
                            }
                        }else if(type == VerifyType.FORGET){
                            // The reset token comes back through forgetVerifySuccess, which the
                            // collector above forwards, not through a return value.
                            viewModel.forgetVerifyByPhone(username, otp.value)
                        }

                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = (isOtpComplete.value && !isLoading.value && username.isNotEmpty()),
                    shape = RoundedCornerShape(5.dp)
                ) {
                    Text(stringResource(R.string.verify))
                }

                Spacer(modifier = Modifier.height(25.dp))

                // Resend OTP button
                ResendOtpTimerButton(
                    onResendClick = {
                        println("Resending OTP code...")
                        if(type == VerifyType.VERIFY){
                            // A VERIFY resend goes through the same channel the code was sent on.
                            // A FORGET resend restarts the reset request by phone, with whitespace
                            // trimmed from username first.
                            viewModel.resend(channel, username)
                        }else if(type == VerifyType.FORGET){
                            viewModel.forgetByPhone(username.trim())
                        }

                    })
            }
        }
    }
}

@Preview(showSystemUi = true, showBackground = true)
@Composable
fun OtpScreenPreview() {
}
