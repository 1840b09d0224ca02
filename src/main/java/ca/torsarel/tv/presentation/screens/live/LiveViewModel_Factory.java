/*
 * Builds LiveViewModel instances from five providers, one for each constructor argument: the live,
 * config, device and prefs repositories and the session manager. create stores the providers once.
 * Each get() reads all five and passes them, in constructor order, to newInstance, which calls the
 * constructor. newInstance can also be called on its own when the dependencies are already built.
 */
package ca.torsarel.tv.presentation.screens.live;

import ca.torsarel.tv.data.manager.SessionManager;
import ca.torsarel.tv.data.repository.ConfigRepository;
import ca.torsarel.tv.data.repository.DeviceRepository;
import ca.torsarel.tv.data.repository.LiveRepository;
import ca.torsarel.tv.domain.repository.PrefsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LiveViewModel_Factory implements Factory<LiveViewModel> {
  private final Provider<LiveRepository> repositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<PrefsRepository> prefRepositoryProvider;

  private final Provider<SessionManager> sessionProvider;

  /**
   * The constructor is private, so instances come only through create, which takes the providers
   * in the same order.
   */
  private LiveViewModel_Factory(Provider<LiveRepository> repositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<PrefsRepository> prefRepositoryProvider,
      Provider<SessionManager> sessionProvider) {
    this.repositoryProvider = repositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.prefRepositoryProvider = prefRepositoryProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public LiveViewModel get() {
    // The providers are read in constructor-parameter order, and each call builds a new
    // LiveViewModel. Whether a repository or the session is shared between view models depends on
    // that provider's scope, because the factory itself caches nothing.
    return newInstance(repositoryProvider.get(), configRepositoryProvider.get(), deviceRepositoryProvider.get(), prefRepositoryProvider.get(), sessionProvider.get());
  }

  public static LiveViewModel_Factory create(Provider<LiveRepository> repositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<PrefsRepository> prefRepositoryProvider,
      Provider<SessionManager> sessionProvider) {
    return new LiveViewModel_Factory(repositoryProvider, configRepositoryProvider, deviceRepositoryProvider, prefRepositoryProvider, sessionProvider);
  }

  /**
   * This is static, so a caller holding the five dependencies can build the view model without
   * providers.
   */
  public static LiveViewModel newInstance(LiveRepository repository,
      ConfigRepository configRepository, DeviceRepository deviceRepository,
      PrefsRepository prefRepository, SessionManager session) {
    return new LiveViewModel(repository, configRepository, deviceRepository, prefRepository, session);
  }
}
