/*
 * Holds one shared composable lambda that shows the localized update text with 5 dp padding. It is
 * typed as a RowScope extension so it can be passed as the content of a row-scoped slot.
 */
@file:Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")

package ca.torsarel.tv.presentation.screens.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ca.torsarel.tv.R

internal object ComposableSingletonsProfileScreenKt {
  val updateLabel: @Composable (RowScope.() -> Unit) = {
    Text(stringResource(R.string.update), modifier = Modifier.padding(5.dp))
  }
}
