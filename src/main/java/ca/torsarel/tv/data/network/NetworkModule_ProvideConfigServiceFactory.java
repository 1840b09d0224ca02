/*
 * Supplies the ConfigService that ConfigRepository_Factory consumes by asking
 * NetworkModule.INSTANCE to build it from a Retrofit. The Retrofit is fetched from the held
 * provider only when get() runs.
 */
package ca.torsarel.tv.data.network;

import ca.torsarel.tv.data.datasource.ConfigService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideConfigServiceFactory implements Factory<ConfigService> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideConfigServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ConfigService get() {
    return provideConfigService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideConfigServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideConfigServiceFactory(retrofitProvider);
  }

  public static ConfigService provideConfigService(Retrofit retrofit) {
    // checkNotNullFromProvides throws a NullPointerException if NetworkModule returns null, so
    // ConfigRepository never receives a null service.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideConfigService(retrofit));
  }
}
