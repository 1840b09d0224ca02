/*
 * Renders a single-line, always-editable email input that keeps no text of its own: each keystroke
 * goes to onChange, and the caller must store it and pass it back as value. The keyboard shows an
 * email layout with a Next action that moves focus to the field below.
 */
package ca.torsarel.tv.presentation.components

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AlternateEmail
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation

import ca.torsarel.tv.R

/**
 * The label and placeholder defaults come from string resources, so callers that pass nothing get
 * the localized email texts.
 */
@Composable
fun EmailField(
    value: String,
    onChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: String = stringResource(R.string.email),
    placeholder: String = stringResource(R.string.email_hint),
    enabled: Boolean = true
) {
    // The focus manager is read here, during composition, because the onNext lambda runs later and
    // cannot read a CompositionLocal itself.
    val focus = LocalFocusManager.current

    // isError is fixed at false, so this field never shows an error state and does not check the
    // address itself.
    OutlinedTextField(
        value = value,
        onValueChange = onChange,
        enabled = enabled,
        readOnly = false,
        singleLine = true,
        label = { Text(label) },
        placeholder = { Text(placeholder) },
        leadingIcon = {
            Icon(imageVector = Icons.Default.AlternateEmail, contentDescription = null)
        },
        isError = false,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
        // "Next" on the keyboard moves focus to the field below
        keyboardActions = KeyboardActions(onNext = { focus.moveFocus(FocusDirection.Down) }),
        visualTransformation = VisualTransformation.None,
        modifier = modifier
    )
}
