/*
 * Reads live TV catalog data from LiveService: categories, countries, top channels per category,
 * filtered channel pages and search results. These calls return plain lists with no Response
 * wrapper, so any failure from the service reaches the caller unchanged.
 */
package ca.torsarel.tv.data.repository

import ca.torsarel.tv.data.datasource.LiveService
import ca.torsarel.tv.data.model.Category
import ca.torsarel.tv.data.model.Channel
import ca.torsarel.tv.data.model.Country

import javax.inject.Inject

class LiveRepository @Inject constructor(
    private val service: LiveService
) {
    suspend fun getCategories(): List<Category> {
        return service.getCategories()
    }

    suspend fun getCountries(): List<Country> {
        return service.getCountries()
    }

    suspend fun getTopChannels(categoryId: Int): List<Channel> {
        return service.getTopChannels(categoryId = categoryId)
    }

    /**
     * Every filter is optional. The service's wrapper result is reduced to its channels list, and
     * searchChannels does the same.
     */
    suspend fun getChannels(categoryId: Int? = null, countryCode: String? = null, page: Int? = null): List<Channel> {
        return service.getChannels(categoryId = categoryId, countryCode = countryCode, page = page).channels
    }

    suspend fun searchChannels(search: String): List<Channel> {
        return service.searchChannels(search = search).channels
    }
}
