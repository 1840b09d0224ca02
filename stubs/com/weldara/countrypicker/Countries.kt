// Stand-in for the country picker library (not served by any registry): its table of countries and dial codes.
package com.weldara.countrypicker

import com.weldara.countrypicker.models.CountryDetails

internal val countries = listOf(
    CountryDetails("AF", "+93", "Afghanistan"),
    CountryDetails("AU", "+61", "Australia"),
    CountryDetails("AT", "+43", "Austria"),
    CountryDetails("BR", "+55", "Brazil"),
    CountryDetails("CA", "+1", "Canada"),
    CountryDetails("CN", "+86", "China"),
    CountryDetails("EG", "+20", "Egypt"),
    CountryDetails("FR", "+33", "France"),
    CountryDetails("DE", "+49", "Germany"),
    CountryDetails("IN", "+91", "India"),
    CountryDetails("IR", "+98", "Iran"),
    CountryDetails("IQ", "+964", "Iraq"),
    CountryDetails("IT", "+39", "Italy"),
    CountryDetails("JP", "+81", "Japan"),
    CountryDetails("MX", "+52", "Mexico"),
    CountryDetails("NL", "+31", "Netherlands"),
    CountryDetails("NO", "+47", "Norway"),
    CountryDetails("PK", "+92", "Pakistan"),
    CountryDetails("SA", "+966", "Saudi Arabia"),
    CountryDetails("ES", "+34", "Spain"),
    CountryDetails("SE", "+46", "Sweden"),
    CountryDetails("CH", "+41", "Switzerland"),
    CountryDetails("TR", "+90", "Turkey"),
    CountryDetails("AE", "+971", "United Arab Emirates"),
    CountryDetails("GB", "+44", "United Kingdom"),
    CountryDetails("US", "+1", "United States"),
)

// The flag emoji: the two letters of the code as regional indicator symbols
internal fun flagOf(countryCode: String): String =
    countryCode.uppercase().map { Character.toChars(0x1F1E6 + (it - 'A')).concatToString() }.joinToString("")
