/*
 * Builds one OkHttpClient and one Retrofit in the app-wide component, then creates the Retrofit
 * services from them. Every request passes through the interceptor, which reads the token from
 * SessionManager and adds a Bearer header. TokenAuthenticator then handles any 401. Gson parses
 * the bodies, and the services are unscoped, so each injection calls create again over the same
 * Retrofit.
 */
package ca.torsarel.tv.data.network

import ca.torsarel.tv.core.utils.Constants
import ca.torsarel.tv.data.datasource.AuthService
import ca.torsarel.tv.data.datasource.ConfigService
import ca.torsarel.tv.data.datasource.LiveService
import ca.torsarel.tv.data.manager.SessionManager

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import kotlinx.coroutines.runBlocking

import okhttp3.Interceptor
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /**
     * Every request carries the stored token, and a 401 ends the session through
     * TokenAuthenticator.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(
        session: SessionManager,
        tokenAuthenticator: TokenAuthenticator
    ): OkHttpClient {
        // runBlocking holds the OkHttp calling thread until SessionManager returns the token.
        return OkHttpClient.Builder()
            .addInterceptor(Interceptor { chain ->
                // The token is empty before login, and then no header is sent.
                val token = runBlocking { session.accessToken() }
                val request = if (token.isEmpty()) {
                    chain.request()
                } else {
                    // For example, a token abc becomes the header Authorization: Bearer abc.
                    // header() replaces any Authorization value that is already set.
                    chain.request().newBuilder()
                        .header("Authorization", "Bearer $token")
                        .build()
                }
                chain.proceed(request)
            })
            .authenticator(tokenAuthenticator)
            .build()
    }

    /**
     * Service paths such as api/auth/login resolve against BASE_URL. Retrofit rejects a base URL
     * that does not end in a slash.
     */
    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .baseUrl(Constants.BASE_URL)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    @Provides
    fun provideAuthService(retrofit: Retrofit): AuthService {
        return retrofit.create(AuthService::class.java)
    }

    @Provides
    fun provideConfigService(retrofit: Retrofit): ConfigService {
        return retrofit.create(ConfigService::class.java)
    }

    @Provides
    fun provideLiveService(retrofit: Retrofit): LiveService {
        return retrofit.create(LiveService::class.java)
    }
}
