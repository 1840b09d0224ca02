/*
 * Builds ThemeViewModel from a single PrefsRepository provider. create stores the provider, and
 * each get() reads it and hands the value to newInstance, which calls the constructor.
 */
package ca.torsarel.tv.presentation.screens.base;

import ca.torsarel.tv.domain.repository.PrefsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ThemeViewModel_Factory implements Factory<ThemeViewModel> {
  private final Provider<PrefsRepository> prefRepositoryProvider;

  /**
   * The constructor is private, so instances come only through create.
   */
  private ThemeViewModel_Factory(Provider<PrefsRepository> prefRepositoryProvider) {
    this.prefRepositoryProvider = prefRepositoryProvider;
  }

  @Override
  public ThemeViewModel get() {
    // Each call returns a new ThemeViewModel. Whether the repository is shared between calls
    // depends on the provider's scope.
    return newInstance(prefRepositoryProvider.get());
  }

  public static ThemeViewModel_Factory create(
      Provider<PrefsRepository> prefRepositoryProvider) {
    return new ThemeViewModel_Factory(prefRepositoryProvider);
  }

  /**
   * This is static, so it can be used directly when a PrefsRepository is already at hand.
   */
  public static ThemeViewModel newInstance(PrefsRepository prefRepository) {
    return new ThemeViewModel(prefRepository);
  }
}
