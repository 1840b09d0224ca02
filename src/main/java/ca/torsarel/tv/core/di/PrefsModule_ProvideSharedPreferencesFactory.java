package ca.torsarel.tv.core.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * The first link in the prefs chain: SharedPreferences from the application context, through
 * PrefsModule. The context is fetched from its provider only when get() runs.
 */
public final class PrefsModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final Provider<Context> contextProvider;

  private PrefsModule_ProvideSharedPreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(contextProvider.get());
  }

  public static PrefsModule_ProvideSharedPreferencesFactory create(
      Provider<Context> contextProvider) {
    return new PrefsModule_ProvideSharedPreferencesFactory(contextProvider);
  }

  /**
   * A null result from PrefsModule throws NullPointerException.
   */
  public static SharedPreferences provideSharedPreferences(Context context) {
    return Preconditions.checkNotNullFromProvides(PrefsModule.INSTANCE.provideSharedPreferences(context));
  }
}
