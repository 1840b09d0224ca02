// Stand-in for the country picker library's models (not served by any registry): one country of the picker's list.
package com.weldara.countrypicker.models

data class CountryDetails(
    val countryCode: String,
    val countryPhoneNumberCode: String,
    val countryName: String
)
