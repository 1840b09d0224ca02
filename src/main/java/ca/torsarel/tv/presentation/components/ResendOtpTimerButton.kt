/*
 * Shows a countdown label that ticks down once per second and, when it reaches zero, swaps it for
 * a clickable resend button that calls the callback and restarts the countdown from the initial
 * value.
 */
package ca.torsarel.tv.presentation.components

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ca.torsarel.tv.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

@Composable
fun ResendOtpTimerButton(
    modifier: Modifier = Modifier,
    initialTimeInSeconds: Int = 60,
    onResendClick: () -> Unit,
) {
    // Remember the remaining time state
    var timeLeft by remember { mutableIntStateOf(initialTimeInSeconds) }
    // The effect is keyed on this boolean rather than on timeLeft, so one loop runs for the whole
    // countdown: going from 60 to 0 flips it once and ends the effect, and a click that resets to
    // 60 flips it back and relaunches it.
    val isTimerActive = timeLeft > 0

    // Timer effect, restarted whenever the timer switches between active and finished
    LaunchedEffect(isTimerActive) {
        if (isTimerActive) {
            while (timeLeft > 0 && isActive) {
                delay(1000L) // Wait for 1 second
                timeLeft--
            }
        }
    }

    if (isTimerActive) {
        Text(
            text = stringResource(R.string.resend_code_timer, timeLeft),
            modifier = modifier,
        )
    } else {
        // The reset follows the callback so that the label returns; an initialTimeInSeconds of
        // zero or less leaves the button showing.
        TextButton(
            onClick = {
                onResendClick()
                timeLeft = initialTimeInSeconds
            },
            modifier = modifier,
            content = {
                Text(
                    text = stringResource(R.string.resend_code),
                )
            },
        )
    }
}
