/*
 * Holds the class-name string that keys KeyModule's lazy key-set entry for ProfileViewModel.
 */
package ca.torsarel.tv.presentation.screens.profile;

public final class ProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ProfileViewModel keepFieldType;

  public static String lazyClassKeyName = "ca.torsarel.tv.presentation.screens.profile.ProfileViewModel";
}
