/*
 * Provides the SharedPrefsDataSource at the bottom of the preferences chain by passing an Android
 * SharedPreferences from the held provider to PrefsModule.INSTANCE.
 * PrefsModule_ProvideUserPrefsRepositoryFactory takes this data source to build the
 * PrefsRepository that the session, device and token factories depend on.
 */
package ca.torsarel.tv.core.di;

import android.content.SharedPreferences;

import ca.torsarel.tv.data.datasource.local.SharedPrefsDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PrefsModule_ProvideSharedPrefsDataSourceFactory implements Factory<SharedPrefsDataSource> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private PrefsModule_ProvideSharedPrefsDataSourceFactory(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public SharedPrefsDataSource get() {
    return provideSharedPrefsDataSource(sharedPreferencesProvider.get());
  }

  public static PrefsModule_ProvideSharedPrefsDataSourceFactory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new PrefsModule_ProvideSharedPrefsDataSourceFactory(sharedPreferencesProvider);
  }

  public static SharedPrefsDataSource provideSharedPrefsDataSource(
      SharedPreferences sharedPreferences) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException, so the
    // repository built on top never wraps a null data source.
    return Preconditions.checkNotNullFromProvides(PrefsModule.INSTANCE.provideSharedPrefsDataSource(sharedPreferences));
  }
}
