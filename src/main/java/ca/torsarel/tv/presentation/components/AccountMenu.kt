/*
 * Shows an account dropdown with Profile and Logout entries whose visibility follows the caller's
 * expanded flag alone. A tap outside goes to onDismiss, but each entry runs only its own callback,
 * so the caller must clear expanded itself to close the menu after a choice.
 */
package ca.torsarel.tv.presentation.components

import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun AccountMenu(
    expanded: Boolean,
    onDismiss: () -> Unit,
    onLogout: () -> Unit,
    onSettings: () -> Unit,
    onProfile: () -> Unit

    ) {

    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismiss
    ) {
        // Icons get no content description because the adjacent text already names the action.
        DropdownMenuItem(
            text = { Text("Profile") },
            onClick = { onProfile() },
            leadingIcon = { Icon(Icons.Default.Person, contentDescription = null) },
        )
        DropdownMenuItem(
            text = { Text("Logout") },
            onClick = { onLogout() },
            modifier = Modifier.width(220.dp),
            leadingIcon = { Icon(Icons.AutoMirrored.Filled.ExitToApp, contentDescription = null) }
        )
    }
}
