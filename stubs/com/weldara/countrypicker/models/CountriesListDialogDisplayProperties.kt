// Stand-in for the country picker library's models (not served by any registry): how the countries dialog looks.
package com.weldara.countrypicker.models

data class CountriesListDialogDisplayProperties(
    val countryPickerDialogTextStyles: CountryPickerDialogTextStyles = CountryPickerDialogTextStyles()
)
