/*
 * Holds the fully qualified name of LiveViewModel, which matches the @LazyClassKey on
 * BindsModule.binds, so the key can be named without loading the class.
 */
package ca.torsarel.tv.presentation.screens.live;

public final class LiveViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static LiveViewModel keepFieldType;

  public static String lazyClassKeyName = 
      "ca.torsarel.tv.presentation.screens.live.LiveViewModel";
}
