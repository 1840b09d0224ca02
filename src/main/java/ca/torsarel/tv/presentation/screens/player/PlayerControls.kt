/*
 * Lays out a left-aligned column of four buttons that drive an optional ExoPlayer. Play and pause
 * set playWhenReady, and the two seek buttons move the playhead ten seconds from its current
 * position.
 */
package ca.torsarel.tv.presentation.screens.player

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.media3.exoplayer.ExoPlayer

@Composable
fun PlayerControls(player: ExoPlayer?) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // Play
        Button(onClick = { player?.playWhenReady = true }) {
            Text("Play")
        }

        // Pause
        Button(onClick = { player?.playWhenReady = false }) {
            Text("Pause")
        }

        // Seek -10s
        Button(onClick = {
            player?.seekTo(player.currentPosition - 10_000)
        }) {
            Text("⏪ -10s")
        }

        // Seek +10s
        Button(onClick = {
            player?.seekTo(player.currentPosition + 10_000)
        }) {
            Text("+10s ⏩")
        }
    }
}
