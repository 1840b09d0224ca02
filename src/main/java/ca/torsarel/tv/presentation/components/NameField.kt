/*
 * Single-line name input built on OutlinedTextField, with a person icon and a text keyboard. The
 * caller owns the text: each edit goes to onChange, and the field shows whatever value is passed
 * back in. The keyboard's Next action moves focus downward, so the field can sit above another
 * input in a form.
 */
package ca.torsarel.tv.presentation.components

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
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

import ca.torsarel.tv.R

/**
 * The label and placeholder defaults are resolved through stringResource, so they must be read
 * during composition.
 */
@Composable
fun NameField(
    value: String,
    onChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: String = stringResource(R.string.name),
    placeholder: String = stringResource(R.string.name_hint),
    enabled: Boolean = true
) {
    // The focus manager is read here during composition, because a CompositionLocal cannot be read
    // inside the onNext lambda, which runs later.
    val focus = LocalFocusManager.current

    // The icon has no contentDescription, so the label text is what describes the field.
    OutlinedTextField(
        value = value,
        onValueChange = onChange,
        enabled = enabled,
        singleLine = true,
        label = { Text(label) },
        placeholder = { Text(placeholder) },
        leadingIcon = {
            Icon(imageVector = Icons.Default.Person, contentDescription = null)
        },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next),
        // "Next" on the keyboard moves focus to the field below
        keyboardActions = KeyboardActions(onNext = { focus.moveFocus(FocusDirection.Down) }),
        modifier = modifier
    )
}
