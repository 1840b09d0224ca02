/*
 * Singleton holding one mutable flag, hasBeenChecked, which stays false until code sets it.
 */
package ca.torsarel.tv.presentation.screens.live

object AppUpdateChecker {

    var hasBeenChecked = false

}
