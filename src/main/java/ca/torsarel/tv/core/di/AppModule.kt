package ca.torsarel.tv.core.di

import ca.torsarel.tv.data.datasource.DeviceService
import ca.torsarel.tv.data.manager.SessionManager
import ca.torsarel.tv.domain.repository.PrefsRepository

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    /**
     * One session for the whole app, so a login or logout anywhere reaches the status that the
     * navigation graph watches.
     */
    @Provides
    @Singleton
    fun provideSessionManager(prefs: PrefsRepository): SessionManager {
        return SessionManager(prefs)
    }

    @Provides
    fun provideDeviceService(retrofit: Retrofit): DeviceService {
        return retrofit.create(DeviceService::class.java)
    }
}
