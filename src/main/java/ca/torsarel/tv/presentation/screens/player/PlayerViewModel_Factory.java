/*
 * Builds PlayerViewModel instances for the DI graph. create wraps the SessionManager provider.
 * Each get call asks that provider for a session and passes it to newInstance, which calls the
 * constructor.
 */
package ca.torsarel.tv.presentation.screens.player;

import ca.torsarel.tv.data.manager.SessionManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PlayerViewModel_Factory implements Factory<PlayerViewModel> {
  private final Provider<SessionManager> sessionProvider;

  private PlayerViewModel_Factory(Provider<SessionManager> sessionProvider) {
    this.sessionProvider = sessionProvider;
  }

  @Override
  public PlayerViewModel get() {
    // Nothing is cached here, so every call returns a new view model.
    return newInstance(sessionProvider.get());
  }

  public static PlayerViewModel_Factory create(Provider<SessionManager> sessionProvider) {
    return new PlayerViewModel_Factory(sessionProvider);
  }

  public static PlayerViewModel newInstance(SessionManager session) {
    return new PlayerViewModel(session);
  }
}
