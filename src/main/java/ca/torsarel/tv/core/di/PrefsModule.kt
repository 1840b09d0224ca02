/*
 * Provides the app's preferences file, the data source over it and the repository, in that order.
 * None of these providers is scoped, so each injection builds a new data source and repository.
 * Android hands back the same SharedPreferences object for one file name within a process, so
 * every copy reads and writes the same "app_prefs" store.
 */
package ca.torsarel.tv.core.di

import android.content.Context
import android.content.SharedPreferences

import ca.torsarel.tv.data.datasource.local.SharedPrefsDataSource
import ca.torsarel.tv.data.repository.PrefsRepositoryImpl
import ca.torsarel.tv.domain.repository.PrefsRepository

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

/**
 * The prefs chain: SharedPreferences of the application context, the data source over them, then
 * the repository.
 */
@Module
@InstallIn(SingletonComponent::class)
object PrefsModule {

    @Provides
    fun provideSharedPreferences(@ApplicationContext context: Context): SharedPreferences {
        return context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
    }

    @Provides
    fun provideSharedPrefsDataSource(sharedPreferences: SharedPreferences): SharedPrefsDataSource {
        return SharedPrefsDataSource(sharedPreferences)
    }

    @Provides
    fun provideUserPrefsRepository(sharedPrefsDataSource: SharedPrefsDataSource): PrefsRepository {
        return PrefsRepositoryImpl(sharedPrefsDataSource)
    }
}
