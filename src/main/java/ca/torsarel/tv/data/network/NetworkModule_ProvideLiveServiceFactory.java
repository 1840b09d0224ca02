/*
 * Supplies the LiveService used by LiveRepository_Factory: get() resolves Retrofit from its
 * provider and passes it to NetworkModule.INSTANCE.provideLiveService.
 */
package ca.torsarel.tv.data.network;

import ca.torsarel.tv.data.datasource.LiveService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideLiveServiceFactory implements Factory<LiveService> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideLiveServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LiveService get() {
    return provideLiveService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideLiveServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideLiveServiceFactory(retrofitProvider);
  }

  public static LiveService provideLiveService(Retrofit retrofit) {
    // A null from the module method becomes a NullPointerException here rather than a null
    // LiveService.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideLiveService(retrofit));
  }
}
