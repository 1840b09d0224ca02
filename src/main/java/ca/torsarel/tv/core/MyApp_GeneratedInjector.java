/*
 * Declares the single method used to inject dependencies into a MyApp instance; SingletonC in
 * MyApp_HiltComponents implements it.
 */
package ca.torsarel.tv.core;

public interface MyApp_GeneratedInjector {
  void injectMyApp(MyApp myApp);
}
