/*
 * Registers PlayerViewModel with Hilt's view-model support through two map multibindings that
 * share the class as their key. BindsModule puts the view model into the map of ViewModel
 * bindings. KeyModule puts an entry under the same key into the key set.
 */
package ca.torsarel.tv.presentation.screens.player;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PlayerViewModel_HiltModules {
  private PlayerViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PlayerViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(PlayerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PlayerViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The constant true carries no choice; the entry is there so that the PlayerViewModel key is
      // recorded.
      return true;
    }
  }
}
