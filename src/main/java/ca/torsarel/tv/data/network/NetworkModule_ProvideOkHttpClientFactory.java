/*
 * Lets Dagger build the OkHttpClient from two held providers. They are resolved only when get()
 * runs, so SessionManager and TokenAuthenticator are fetched on each call. The private constructor
 * leaves create() as the only way to build the factory. The static provideOkHttpClient can also be
 * called directly with ready instances.
 */
package ca.torsarel.tv.data.network;

import ca.torsarel.tv.data.manager.SessionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

/**
 * Supplies the OkHttpClient from NetworkModule. Each get() builds a new client; the component's
 * singleton scope is what keeps one.
 */
public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<SessionManager> sessionProvider;

  private final Provider<TokenAuthenticator> tokenAuthenticatorProvider;

  private NetworkModule_ProvideOkHttpClientFactory(Provider<SessionManager> sessionProvider,
      Provider<TokenAuthenticator> tokenAuthenticatorProvider) {
    this.sessionProvider = sessionProvider;
    this.tokenAuthenticatorProvider = tokenAuthenticatorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Resolves the session before the authenticator and hands both to NetworkModule unchanged.
    return provideOkHttpClient(sessionProvider.get(), tokenAuthenticatorProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(
      Provider<SessionManager> sessionProvider,
      Provider<TokenAuthenticator> tokenAuthenticatorProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(sessionProvider, tokenAuthenticatorProvider);
  }

  /**
   * Throws NullPointerException here if NetworkModule returns null.
   */
  public static OkHttpClient provideOkHttpClient(SessionManager session,
      TokenAuthenticator tokenAuthenticator) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpClient(session, tokenAuthenticator));
  }
}
