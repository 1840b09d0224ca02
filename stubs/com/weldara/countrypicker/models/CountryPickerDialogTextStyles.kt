// Stand-in for the country picker library's models (not served by any registry): the text styles of the countries dialog.
package com.weldara.countrypicker.models

import androidx.compose.ui.text.TextStyle

data class CountryPickerDialogTextStyles(
    val searchTextStyle: TextStyle = TextStyle.Default,
    val countryNameTextStyle: TextStyle = TextStyle.Default
)
