/*
 * Builds AuthService for Dagger: create() wraps a Retrofit provider, and get() pulls a Retrofit
 * from it and hands it to the static provideAuthService, which delegates to NetworkModule.
 */
package ca.torsarel.tv.data.network;

import ca.torsarel.tv.data.datasource.AuthService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

/**
 * Supplies AuthService from NetworkModule. Retrofit is requested from its provider on every get(),
 * not captured at create().
 */
public final class NetworkModule_ProvideAuthServiceFactory implements Factory<AuthService> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideAuthServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuthService get() {
    return provideAuthService(retrofitProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to obtain a factory instance.
   */
  public static NetworkModule_ProvideAuthServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideAuthServiceFactory(retrofitProvider);
  }

  /**
   * A null answer from NetworkModule makes checkNotNullFromProvides throw NullPointerException.
   */
  public static AuthService provideAuthService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAuthService(retrofit));
  }
}
