/*
 * Disposal result for a Compose effect that calls setPipEligible(false) when the effect leaves
 * composition or its keys change.
 */
package ca.torsarel.tv.presentation.screens.live

import androidx.compose.runtime.DisposableEffectResult

private class PipEligibilityDisposable(
    private val setPipEligible: (Boolean) -> Unit
) : DisposableEffectResult {
    override fun dispose() {
        setPipEligible(false)
    }
}
