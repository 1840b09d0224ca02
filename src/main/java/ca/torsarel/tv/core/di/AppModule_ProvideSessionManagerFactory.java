/*
 * Builds a SessionManager through AppModule from a PrefsRepository that the provider resolves only
 * when get() runs. Each get() reaches the module method again, so any reuse of one SessionManager
 * has to come from the provider or the module.
 */
package ca.torsarel.tv.core.di;

import ca.torsarel.tv.data.manager.SessionManager;
import ca.torsarel.tv.domain.repository.PrefsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideSessionManagerFactory implements Factory<SessionManager> {
  private final Provider<PrefsRepository> prefsProvider;

  private AppModule_ProvideSessionManagerFactory(Provider<PrefsRepository> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public SessionManager get() {
    return provideSessionManager(prefsProvider.get());
  }

  public static AppModule_ProvideSessionManagerFactory create(
      Provider<PrefsRepository> prefsProvider) {
    return new AppModule_ProvideSessionManagerFactory(prefsProvider);
  }

  public static SessionManager provideSessionManager(PrefsRepository prefs) {
    // A null from AppModule throws a NullPointerException here instead of being passed on as a
    // SessionManager.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSessionManager(prefs));
  }
}
