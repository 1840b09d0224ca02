/*
 * Fetches the remote config for one platform. Non-2xx answers come back as Responses and do not
 * throw.
 */
package ca.torsarel.tv.data.datasource

import ca.torsarel.tv.data.model.ConfigResponse

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface ConfigService {
    @GET("api/config")
    suspend fun getConfig(
        @Query("platform") platform: String
    ): Response<ConfigResponse>
}
