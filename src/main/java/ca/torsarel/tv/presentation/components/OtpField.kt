/*
 * Renders a row of single-digit boxes for entering a one-time code. The whole code is held in one
 * caller-owned string, and every edit is reported through a callback that also says whether the
 * code is full. Box i shows character i of otpText. Typing or pasting builds a new string and
 * moves focus forward, while Backspace shortens the string and may move focus back. The boxes keep
 * no text of their own, so the caller must pass the callback's string back in as otpText. A
 * preview wires the field to local state and shows whether five digits are present.
 */
package ca.torsarel.tv.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * The completion flag passed to onOtpTextChange is true exactly when the new string's length
 * equals otpDigits.
 */
@Composable
fun OtpField(
    otpText: String,
    otpDigits: Int = 5,
    onOtpTextChange: (String, Boolean) -> Unit,
) {
    // There is one requester per box, matched by index, so moving focus forward or back just uses
    // index plus or minus one.
    val focusRequesters = remember { List(otpDigits) { FocusRequester() } }
    // Holds the index of the last box that gained focus, and -1 before any box has had focus.
    val focusedIndex = remember { mutableIntStateOf(-1) }

    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // Each box's value is rebuilt from otpText on every recomposition with the cursor at
        // position 1, so new input lands after the box's current digit.
        repeat(otpDigits) { index ->
            OutlinedTextField(
                value = TextFieldValue(
                    text = otpText.getOrNull(index)?.toString() ?: "",
                    selection = TextRange(1)
                ),
                onValueChange = { field ->
                    // The cursor sits after the box's digit, so what was typed follows it.
                    val value =
                        field.copy(text = field.text.removePrefix(otpText.getOrNull(index)?.toString() ?: ""))
                    if (value.text.isEmpty()) return@OutlinedTextField
                    if (value.text.length > 1){
                        // Multi-character input, such as a paste, replaces the whole code
                        // whichever box received it. With 5 digits, pasting "123456" reports
                        // "12345" as complete, and pasting "12" reports "12".
                        val updatedOtp = value.text.take(otpDigits)
                        onOtpTextChange(updatedOtp, updatedOtp.length == otpDigits)
                        // Once the code is full, focus stays where it is.
                        if (updatedOtp.length == otpDigits)
                            return@OutlinedTextField
                        // A short paste moves focus to the first empty box. Single characters
                        // below are instead spliced in at this box's index: with otpText "123",
                        // typing 9 in box 1 gives "193" and then focuses box 2.
                        focusRequesters.getOrNull(updatedOtp.length)?.requestFocus()
                        return@OutlinedTextField
                    }
                    val updatedOtp =
                        otpText.take(index) + value.text + otpText.drop(index + 1)

                    onOtpTextChange(updatedOtp, updatedOtp.length == otpDigits)
                    focusRequesters.getOrNull(index + 1)?.requestFocus()

                },
                modifier = Modifier
                    .weight(1f)
                    .focusRequester(focusRequesters[index])
                    .onFocusChanged { focusState ->
                        if (focusState.isFocused) {
                            // The index is only set on gaining focus and is not reset when focus
                            // is lost.
                            focusedIndex.intValue = index
                        }
                    }
                    .onKeyEvent { keyEvent ->
                        if (keyEvent.key == Key.Backspace) {
                            when {
                                // The box holds a digit, so the code is cut at this index: with
                                // "1234", Backspace in box 1 leaves "1".
                                otpText.length > index -> {
                                    // Drop the digits from the current index on
                                    onOtpTextChange(otpText.substring(0, index), false)
                                }

                                // The box is empty, so the previous digit is removed as well: with
                                // "123", Backspace in box 3 focuses box 2 and leaves "12".
                                index > 0 -> {
                                    // Move to the previous field and remove its digit
                                    focusRequesters[index - 1].requestFocus()
                                    onOtpTextChange(otpText.take(index - 1), false)
                                }
                            }
                            // Every Backspace is consumed here, including in an empty first box
                            // where neither branch applies, so the text field never handles it
                            // itself.
                            true // Mark the event as handled
                        } else {
                            // Digits and other keys pass through to the text field and arrive
                            // through onValueChange.
                            false // Allow other keys to propagate
                        }
                    }
                    .padding(8.dp),
                textStyle = MaterialTheme.typography.headlineSmall.copy(textAlign = TextAlign.Center),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                singleLine = true,
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent,
                    disabledContainerColor = Color.Transparent,
                    focusedIndicatorColor = MaterialTheme.colorScheme.secondary,
                    unfocusedIndicatorColor = Color.Gray,
                )
            )
        }
    }

    // Request focus on the first field when the composable is initialized
    LaunchedEffect(Unit) {
        // Runs once when the field enters composition, and only a code that starts empty pulls
        // focus to the first box.
        if (otpText.isEmpty()) {
            focusRequesters[0].requestFocus()
        }
    }
}


/**
 * Holds the code in local state and feeds it back to OtpField, as the field requires.
 */
@Composable
fun OtpFieldPreview() {
    // State for OTP input
    val otpValue = remember { mutableStateOf("") }
    // The check is recomputed only when otpValue changes, and 5 matches OtpField's default
    // otpDigits.
    val isOtpCompleted = remember { derivedStateOf { otpValue.value.length == 5 } }

    // Example main layout
    Column(
        modifier = Modifier
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text("Enter your 5-digit OTP")

        Spacer(modifier = Modifier.height(24.dp))

        // OTP Field
        OtpField(
            otpText = otpValue.value,
            onOtpTextChange = { otp, isCompleted ->
                otpValue.value = otp
                if (isCompleted) {
                    // Prints each time an edit reports a full code, including a full paste.
                    println("OTP is complete: ${otpValue.value}")
                }
            }
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Shows green "Complete" for five characters and red "Incomplete" otherwise.
        Text(
            "OTP Status: ${if (isOtpCompleted.value) "Complete" else "Incomplete"}",
            color = if (isOtpCompleted.value) Color.Green else Color.Red
        )
    }
}
