/*
 * Turns a SharedPrefsDataSource into the PrefsRepository type through
 * PrefsModule.INSTANCE.provideUserPrefsRepository. The data source is pulled from its provider
 * only when get() runs, not at create() time, so building this factory does not itself touch
 * SharedPreferences.
 */
package ca.torsarel.tv.core.di;

import ca.torsarel.tv.data.datasource.local.SharedPrefsDataSource;
import ca.torsarel.tv.domain.repository.PrefsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PrefsModule_ProvideUserPrefsRepositoryFactory implements Factory<PrefsRepository> {
  private final Provider<SharedPrefsDataSource> sharedPrefsDataSourceProvider;

  private PrefsModule_ProvideUserPrefsRepositoryFactory(
      Provider<SharedPrefsDataSource> sharedPrefsDataSourceProvider) {
    this.sharedPrefsDataSourceProvider = sharedPrefsDataSourceProvider;
  }

  @Override
  public PrefsRepository get() {
    return provideUserPrefsRepository(sharedPrefsDataSourceProvider.get());
  }

  public static PrefsModule_ProvideUserPrefsRepositoryFactory create(
      Provider<SharedPrefsDataSource> sharedPrefsDataSourceProvider) {
    return new PrefsModule_ProvideUserPrefsRepositoryFactory(sharedPrefsDataSourceProvider);
  }

  public static PrefsRepository provideUserPrefsRepository(
      SharedPrefsDataSource sharedPrefsDataSource) {
    // The module result is checked for null, and a null throws instead of reaching SessionManager,
    // DeviceManager or TokenAuthenticator, all of which take a PrefsRepository.
    return Preconditions.checkNotNullFromProvides(PrefsModule.INSTANCE.provideUserPrefsRepository(sharedPrefsDataSource));
  }
}
