/*
 * Creates LiveRepository instances by passing the constructor a LiveService fetched from its
 * provider on each get() call.
 */
package ca.torsarel.tv.data.repository;

import ca.torsarel.tv.data.datasource.LiveService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LiveRepository_Factory implements Factory<LiveRepository> {
  private final Provider<LiveService> serviceProvider;

  private LiveRepository_Factory(Provider<LiveService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public LiveRepository get() {
    return newInstance(serviceProvider.get());
  }

  public static LiveRepository_Factory create(Provider<LiveService> serviceProvider) {
    return new LiveRepository_Factory(serviceProvider);
  }

  /**
   * Static so a LiveService already in hand can be wrapped directly, and it needs no null check
   * because a constructor cannot return null.
   */
  public static LiveRepository newInstance(LiveService service) {
    return new LiveRepository(service);
  }
}
