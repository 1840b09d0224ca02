/*
 * Fetches the app configuration by forwarding a platform name to ConfigService and returns the raw
 * Retrofit Response for the caller to inspect.
 */
package ca.torsarel.tv.data.repository

import ca.torsarel.tv.data.datasource.ConfigService
import ca.torsarel.tv.data.model.ConfigResponse

import javax.inject.Inject

import retrofit2.Response

class ConfigRepository @Inject constructor(
    private val service: ConfigService
) {
    suspend fun getConfig(platform: String = "android"): Response<ConfigResponse> {
        return service.getConfig(platform)
    }
}
