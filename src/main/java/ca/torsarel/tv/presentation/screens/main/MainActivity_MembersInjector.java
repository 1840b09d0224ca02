/*
 * Fills a MainActivity's SessionManager and ConfigRepository fields after the activity already
 * exists, rather than through its constructor. create stores one Provider for each dependency.
 * injectMembers then asks each provider for a value and passes it to the matching static setter,
 * which other code can also call directly with a value it already has.
 */
package ca.torsarel.tv.presentation.screens.main;

import ca.torsarel.tv.data.manager.SessionManager;
import ca.torsarel.tv.data.repository.ConfigRepository;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private MainActivity_MembersInjector(Provider<SessionManager> sessionManagerProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Each Provider.get() runs here, when injection happens, and not when the injector is built;
    // the session manager is set before the config repository.
    injectSessionManager(instance, sessionManagerProvider.get());
    injectConfigRepository(instance, configRepositoryProvider.get());
  }

  public static MembersInjector<MainActivity> create(
      Provider<SessionManager> sessionManagerProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    return new MainActivity_MembersInjector(sessionManagerProvider, configRepositoryProvider);
  }

  public static void injectSessionManager(MainActivity instance, SessionManager sessionManager) {
    // Assigns the field directly, so the field must not be private to MainActivity for this to
    // compile.
    instance.sessionManager = sessionManager;
  }

  public static void injectConfigRepository(MainActivity instance,
      ConfigRepository configRepository) {
    instance.configRepository = configRepository;
  }
}
