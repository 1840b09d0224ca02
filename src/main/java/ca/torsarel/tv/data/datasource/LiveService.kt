package ca.torsarel.tv.data.datasource

import ca.torsarel.tv.data.model.Category
import ca.torsarel.tv.data.model.Channel
import ca.torsarel.tv.data.model.ChannelsResponse
import ca.torsarel.tv.data.model.Country

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Answers the bodies directly; a non-2xx answer throws an HttpException. A null query value is
 * left out of the URL.
 */
interface LiveService {
    @GET("api/live/categories")
    suspend fun getCategories(): List<Category>

    @GET("api/live/countries")
    suspend fun getCountries(): List<Country>

    @GET("api/live/channels/top")
    suspend fun getTopChannels(
        @Query("category_id") categoryId: Int
    ): List<Channel>

    @GET("api/live/channels")
    suspend fun getChannels(
        @Query("category_id") categoryId: Int?,
        @Query("country_code") countryCode: String?,
        @Query("page") page: Int?
    ): ChannelsResponse

    @GET("api/live/channels/search")
    suspend fun searchChannels(
        @Query("search") search: String
    ): ChannelsResponse
}
