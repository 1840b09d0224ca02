/*
 * Dashboard screen composable whose DashboardViewModel defaults to one supplied by
 * hiltViewModel().
 */
package ca.torsarel.tv.presentation.screens.dashboard

import androidx.compose.runtime.Composable
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

@Composable
fun DashboardScreen(model: DashboardViewModel = hiltViewModel()) {

}


@Composable
fun DashboardScreenPreview() {

}
