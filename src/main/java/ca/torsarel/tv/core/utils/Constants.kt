package ca.torsarel.tv.core.utils

import ca.torsarel.tv.data.model.Country

object Constants {
    // The API server the Retrofit services call.
    const val BASE_URL = "http://localhost:8787/"

    // First entry of the country filter. Its id of -1 clears the filter instead of fetching.
    val allCountry = Country(
        id = -1,
        code = "",
        name = "All countries",
        faName = "همه کشورها",
        flag = "🌐"
    )
}
