/*
 * Supplies a DeviceService by taking a Retrofit from the held provider on each get() call and
 * handing it to AppModule.INSTANCE.provideDeviceService. Code that already has a Retrofit can call
 * the static provideDeviceService directly and skip the provider.
 */
package ca.torsarel.tv.core.di;

import ca.torsarel.tv.data.datasource.DeviceService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvideDeviceServiceFactory implements Factory<DeviceService> {
  private final Provider<Retrofit> retrofitProvider;

  private AppModule_ProvideDeviceServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DeviceService get() {
    return provideDeviceService(retrofitProvider.get());
  }

  public static AppModule_ProvideDeviceServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideDeviceServiceFactory(retrofitProvider);
  }

  public static DeviceService provideDeviceService(Retrofit retrofit) {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException,
    // so no null DeviceService is handed out.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDeviceService(retrofit));
  }
}
