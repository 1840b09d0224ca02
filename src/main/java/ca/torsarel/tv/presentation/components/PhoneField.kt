/*
 * A Compose phone-number input that reduces typed text to digits and joins them with a dial code
 * chosen from a country picker shown as the field's prefix. Both values live in remembered state
 * inside the composable. The text-change handler and the country-selection handler each read the
 * other's current value when they run, so whichever changes last sends the combined string up
 * through onChange.
 */
package ca.torsarel.tv.presentation.components

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.sp

import ca.torsarel.tv.R

import com.weldara.countrypicker.CountryPicker
import com.weldara.countrypicker.models.CountriesListDialogDisplayProperties
import com.weldara.countrypicker.models.CountryDetails
import com.weldara.countrypicker.models.CountryPickerDialogTextStyles

/**
 * Holds its own digits and country code; the caller only receives code plus digits, or an empty
 * string once the digits are cleared, through onChange.
 */
@Composable
fun PhoneField(
    onChange: (phone: String) -> Unit,
    modifier: Modifier = Modifier,
    label: String = stringResource(R.string.phone),
    placeholder: String = stringResource(R.string.phone_hint),
    enabled: Boolean = true,
) {
    // Captured so the keyboard's Next action can move focus to the element below.
    val focusManager = LocalFocusManager.current
    var phone by remember { mutableStateOf("") }
    // Used in every report until a country is picked, and set separately from the picker's "CA"
    // initial country, so keep the two in step if either changes.
    var code by remember { mutableStateOf("+1") }
    val keyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Phone,
        imeAction = ImeAction.Next,
    )
    // Keyed on focusManager so the actions object is rebuilt only when the focus manager changes.
    val keyboardActions = remember(focusManager) {
        KeyboardActions(
            onNext = { focusManager.moveFocus(FocusDirection.Down) }
        )
    }
    // The handler reads code through its state delegate at call time, so a country picked later is
    // still used. For example, input "(416) 555-0199 ext 2" keeps the eleven digits "41655501992",
    // and with code "+1" it reports "+141655501992".
    val onValueChange: (String) -> Unit = remember(onChange) {
        {
            // Keep only ASCII digits, at most 11 of them
            phone = it.filter { ch -> ch in '0'..'9' }
                .take(11)

            // An empty field reports an empty number, so clearing it drops the last one.
            if (phone.length <= 11) {
                onChange(if (phone.isEmpty()) "" else "$code$phone")
            }
        }
    }

    val onCountrySelected: (CountryDetails) -> Unit = remember(onChange) {
        {
            code = it.countryPhoneNumberCode

            // This path sends the code even while no digits are entered, so picking "+44" on an
            // empty field reports "+44".
            onChange("$code$phone")
        }
    }

    // The field's value holds only the digits. The dial code is drawn by the picker in the prefix
    // and is never part of the edited text.
    OutlinedTextField(
        value = phone,
        onValueChange = onValueChange,
        label = { Text(label) },
        placeholder = { Text(placeholder) },
        leadingIcon = {
            Icon(
                painter = painterResource(R.drawable.ic_phone),
                contentDescription = null,
            )
        },
        prefix = {
            CountryPicker(
                initialCountryCodeToApply = "CA",
                dialogProperties = CountriesListDialogDisplayProperties(
                    countryPickerDialogTextStyles = CountryPickerDialogTextStyles(
                        searchTextStyle = TextStyle(
                            color = Color.Gray,
                            fontSize = 18.sp
                        ),
                        countryNameTextStyle = TextStyle(
                            color = Color.White,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Medium
                        ),
                    )
                ),
                onCountrySelected = onCountrySelected,
            )
        },
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        enabled = enabled,
        modifier = modifier
    )
}
