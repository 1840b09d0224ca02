/*
 * Builds AuthViewModel instances from five providers, one for each constructor argument. create
 * stores the providers once. Each later get() asks every provider for its value and passes the
 * five values, in constructor order, to newInstance, which calls the constructor. newInstance can
 * also be called on its own with dependencies that are already built.
 */
package ca.torsarel.tv.presentation.screens.auth;

import android.content.Context;

import ca.torsarel.tv.data.manager.DeviceManager;
import ca.torsarel.tv.data.manager.SessionManager;
import ca.torsarel.tv.data.repository.AuthRepository;
import ca.torsarel.tv.domain.repository.PrefsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AuthViewModel_Factory implements Factory<AuthViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<PrefsRepository> prefRepositoryProvider;

  private final Provider<DeviceManager> deviceManagerProvider;

  private final Provider<SessionManager> sessionProvider;

  private final Provider<Context> contextProvider;

  /**
   * The constructor is private, so instances come only through create.
   */
  private AuthViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<PrefsRepository> prefRepositoryProvider,
      Provider<DeviceManager> deviceManagerProvider, Provider<SessionManager> sessionProvider,
      Provider<Context> contextProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.prefRepositoryProvider = prefRepositoryProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.sessionProvider = sessionProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AuthViewModel get() {
    // Each call builds a new AuthViewModel. Whether the repositories, managers and Context are
    // shared between calls depends on each provider's scope, because the factory itself caches
    // nothing.
    return newInstance(authRepositoryProvider.get(), prefRepositoryProvider.get(), deviceManagerProvider.get(), sessionProvider.get(), contextProvider.get());
  }

  public static AuthViewModel_Factory create(Provider<AuthRepository> authRepositoryProvider,
      Provider<PrefsRepository> prefRepositoryProvider,
      Provider<DeviceManager> deviceManagerProvider, Provider<SessionManager> sessionProvider,
      Provider<Context> contextProvider) {
    return new AuthViewModel_Factory(authRepositoryProvider, prefRepositoryProvider, deviceManagerProvider, sessionProvider, contextProvider);
  }

  /**
   * This is static, so a caller that already holds the five dependencies can build the view model
   * without any providers.
   */
  public static AuthViewModel newInstance(AuthRepository authRepository,
      PrefsRepository prefRepository, DeviceManager deviceManager, SessionManager session,
      Context context) {
    return new AuthViewModel(authRepository, prefRepository, deviceManager, session, context);
  }
}
