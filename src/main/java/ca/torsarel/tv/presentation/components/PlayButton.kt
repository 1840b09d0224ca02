/*
 * Renders a white Material 3 button with the small theme shape, holding a black play icon followed
 * by a label, and hands clicks straight to the caller's callback. The label defaults to a string
 * resource and also serves as the icon's content description, so screen readers announce the same
 * words that are shown.
 */
package ca.torsarel.tv.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ca.torsarel.tv.R

/**
 * The default label is read with stringResource, which works here because the defaults are
 * evaluated in composition; onClick defaults to a no-op, so the button can be shown without any
 * action attached.
 */
@Composable
fun PlayButton(
    text: String = stringResource(R.string.play_latest_episode),
    onClick: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = MaterialTheme.shapes.small,
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.White,
            contentColor = Color.Black,
        ),
    ) {
        Row (
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Height is fixed at 12dp and the tint is set explicitly to black rather than taken
            // from the button's content color.
            Icon(
                painter = painterResource(R.drawable.ic_play),
                contentDescription = text,
                modifier = Modifier.height(12.dp),
                tint =  Color.Black
            )
            // Fixed 8dp gap between the icon and the label.
            Spacer(modifier = Modifier.width(8.dp))
            Text(text)
        }
    }
}
