// Stand-in for the country picker library (not served by any registry): the selected country's flag and dial code,
// which open a searchable list of countries with their dial codes.
package com.weldara.countrypicker

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.weldara.countrypicker.models.CountriesListDialogDisplayProperties
import com.weldara.countrypicker.models.CountryDetails

@Composable
fun CountryPicker(
    modifier: Modifier = Modifier,
    initialCountryCodeToApply: String = "US",
    dialogProperties: CountriesListDialogDisplayProperties = CountriesListDialogDisplayProperties(),
    onCountrySelected: (CountryDetails) -> Unit,
) {
    var selected by remember {
        mutableStateOf(countries.firstOrNull { it.countryCode.equals(initialCountryCodeToApply, true) } ?: countries.first())
    }
    var showDialog by remember { mutableStateOf(false) }
    val textStyles = dialogProperties.countryPickerDialogTextStyles

    Row(
        modifier = modifier
            .clickable { showDialog = true }
            .padding(end = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text("${flagOf(selected.countryCode)} ${selected.countryPhoneNumberCode}")
    }

    if (showDialog) {
        var query by remember { mutableStateOf("") }
        val found = countries.filter {
            it.countryName.contains(query, true) || it.countryPhoneNumberCode.contains(query) ||
                it.countryCode.equals(query, true)
        }
        Dialog(onDismissRequest = { showDialog = false }) {
            Surface {
                Column(modifier = Modifier.padding(16.dp)) {
                    OutlinedTextField(
                        value = query,
                        onValueChange = { query = it },
                        textStyle = textStyles.searchTextStyle,
                        placeholder = { Text("Search country", style = textStyles.searchTextStyle) },
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth()
                    )
                    if (found.isEmpty()) {
                        Text("No country found", modifier = Modifier.padding(vertical = 12.dp))
                    }
                    LazyColumn(modifier = Modifier.heightIn(max = 400.dp)) {
                        items(found) { country ->
                            Text(
                                "${flagOf(country.countryCode)}  ${country.countryName}  ${country.countryPhoneNumberCode}",
                                style = textStyles.countryNameTextStyle,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable {
                                        selected = country
                                        showDialog = false
                                        onCountrySelected(country)
                                    }
                                    .padding(vertical = 12.dp)
                            )
                        }
                    }
                }
            }
        }
    }
}
