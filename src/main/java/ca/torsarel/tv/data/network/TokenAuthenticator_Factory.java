/*
 * Builds a TokenAuthenticator from a PrefsRepository and a SessionManager, both resolved from
 * their providers each time get() is called. create() stores both providers, and the constructor
 * always receives prefs first, then session.
 */
package ca.torsarel.tv.data.network;

import ca.torsarel.tv.data.manager.SessionManager;
import ca.torsarel.tv.domain.repository.PrefsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TokenAuthenticator_Factory implements Factory<TokenAuthenticator> {
  private final Provider<PrefsRepository> prefsProvider;

  private final Provider<SessionManager> sessionProvider;

  private TokenAuthenticator_Factory(Provider<PrefsRepository> prefsProvider,
      Provider<SessionManager> sessionProvider) {
    this.prefsProvider = prefsProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public TokenAuthenticator get() {
    // Java evaluates the arguments left to right, so prefsProvider is queried before
    // sessionProvider, and if either throws, no TokenAuthenticator is built.
    return newInstance(prefsProvider.get(), sessionProvider.get());
  }

  public static TokenAuthenticator_Factory create(Provider<PrefsRepository> prefsProvider,
      Provider<SessionManager> sessionProvider) {
    return new TokenAuthenticator_Factory(prefsProvider, sessionProvider);
  }

  public static TokenAuthenticator newInstance(PrefsRepository prefs, SessionManager session) {
    return new TokenAuthenticator(prefs, session);
  }
}
