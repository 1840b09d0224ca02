/*
 * Holds the class-name string that keys BindsModule's lazy map entry for PlayerViewModel.
 */
package ca.torsarel.tv.presentation.screens.player;

public final class PlayerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static PlayerViewModel keepFieldType;

  public static String lazyClassKeyName = "ca.torsarel.tv.presentation.screens.player.PlayerViewModel";
}
