/*
 * Creates a SessionManager by calling its constructor, taking the PrefsRepository from its
 * provider on each get(). AppModule_ProvideSessionManagerFactory offers a second route to the same
 * type through AppModule.
 */
package ca.torsarel.tv.data.manager;

import ca.torsarel.tv.domain.repository.PrefsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SessionManager_Factory implements Factory<SessionManager> {
  private final Provider<PrefsRepository> prefRepositoryProvider;

  private SessionManager_Factory(Provider<PrefsRepository> prefRepositoryProvider) {
    this.prefRepositoryProvider = prefRepositoryProvider;
  }

  @Override
  public SessionManager get() {
    return newInstance(prefRepositoryProvider.get());
  }

  public static SessionManager_Factory create(Provider<PrefsRepository> prefRepositoryProvider) {
    return new SessionManager_Factory(prefRepositoryProvider);
  }

  /**
   * Static so that code which already holds a PrefsRepository can build a SessionManager without
   * going through a Provider.
   */
  public static SessionManager newInstance(PrefsRepository prefRepository) {
    return new SessionManager(prefRepository);
  }
}
