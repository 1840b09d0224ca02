/*
 * Builds ProfileViewModel instances for the DI graph. create stores one provider for the
 * preferences repository and one for the session manager. Each get call draws one value from each
 * provider, preferences first, and passes them to newInstance, which calls the constructor in that
 * same order.
 */
package ca.torsarel.tv.presentation.screens.profile;

import ca.torsarel.tv.data.manager.SessionManager;
import ca.torsarel.tv.domain.repository.PrefsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<PrefsRepository> prefRepositoryProvider;

  private final Provider<SessionManager> sessionProvider;

  private ProfileViewModel_Factory(Provider<PrefsRepository> prefRepositoryProvider,
      Provider<SessionManager> sessionProvider) {
    this.prefRepositoryProvider = prefRepositoryProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Argument order must match the ProfileViewModel constructor: preferences repository first,
    // then session manager.
    return newInstance(prefRepositoryProvider.get(), sessionProvider.get());
  }

  public static ProfileViewModel_Factory create(Provider<PrefsRepository> prefRepositoryProvider,
      Provider<SessionManager> sessionProvider) {
    return new ProfileViewModel_Factory(prefRepositoryProvider, sessionProvider);
  }

  public static ProfileViewModel newInstance(PrefsRepository prefRepository,
      SessionManager session) {
    return new ProfileViewModel(prefRepository, session);
  }
}
