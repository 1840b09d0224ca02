/*
 * Holds the fully qualified name of BaseViewModel, which matches the @LazyClassKey on
 * KeyModule.provide, so the key can be named without loading the class.
 */
package ca.torsarel.tv.presentation.screens.base;

public final class BaseViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static BaseViewModel keepFieldType;

  public static String lazyClassKeyName = 
      "ca.torsarel.tv.presentation.screens.base.BaseViewModel";
}
