/*
 * Renders the app's settings dropdown with one entry that cycles the theme and one that opens a
 * language picker. The caller owns the theme: the menu reads currentTheme and reports the next
 * value through onSetTheme, so its icon changes only after the caller passes back an updated
 * theme. The language is held in local remembered state seeded from getLocale, and
 * LanguageSelectionDialog is composed next to the menu while its flag is set; picking a language
 * updates that state and hides the dialog.
 */
package ca.torsarel.tv.presentation.components

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BrightnessAuto
import androidx.compose.material.icons.filled.DarkMode
import androidx.compose.material.icons.filled.Language
import androidx.compose.material.icons.filled.Palette
import androidx.compose.material.icons.filled.WbSunny
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ca.torsarel.tv.R
import ca.torsarel.tv.data.model.AppTheme
import ca.torsarel.tv.presentation.screens.live.getLocale

import java.util.Locale

@Composable
fun SettingsMenu(
    expanded: Boolean,
    currentTheme: AppTheme,
    onSetTheme: (AppTheme) -> Unit,
    onDismiss: () -> Unit
) {
    // Falls back to English when getLocale returns null; this is recomputed on each recomposition
    // but only the first result seeds the remembered state below.
    val initialLocale = getLocale() ?: Locale.forLanguageTag("en")
    val locale = remember { mutableStateOf(initialLocale) }
    // This flag is separate from expanded, so the dialog's visibility does not follow whether the
    // dropdown is open.
    var showLanguageDialog by remember { mutableStateOf(false) }

    if (showLanguageDialog) {
        LanguageSelectionDialog(
            currentLocale = locale.value,
            onLanguageSelected = {
                locale.value = it
                showLanguageDialog = false
            },
            onDismiss = { showLanguageDialog = false }
        )
    }

    // Whether the menu is open is decided by the caller, which must clear expanded in onDismiss to
    // close it.
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismiss
    ) {
        DropdownMenuItem(
            text = { Text(stringResource(R.string.theme)) },
            onClick = {
                // Cycle through the themes: light -> dark -> auto -> light
                when (currentTheme) {
                    AppTheme.LIGHT -> onSetTheme(AppTheme.DARK)
                    AppTheme.DARK -> onSetTheme(AppTheme.AUTO)
                    AppTheme.AUTO -> onSetTheme(AppTheme.LIGHT)
                }
            },
            modifier = Modifier.width(220.dp),
            leadingIcon = {
                Icon(
                    imageVector = Icons.Filled.Palette,
                    contentDescription = null
                )
            },
            trailingIcon = {
                Icon(
                    imageVector = when (currentTheme) {
                        // The trailing icon shows the current theme, not the one the next click
                        // will pick.
                        AppTheme.LIGHT -> Icons.Filled.WbSunny
                        AppTheme.DARK -> Icons.Filled.DarkMode
                        AppTheme.AUTO -> Icons.Filled.BrightnessAuto
                    },
                    contentDescription = null,
                    modifier = Modifier.size(20.dp)
                )
            }
        )
        // The trailing label treats every language other than "fa" as English, so a French locale
        // would read English.
        DropdownMenuItem(
            text = { Text(stringResource(R.string.app_language)) },
            onClick = { showLanguageDialog = true },
            leadingIcon = {
                Icon(
                    imageVector = Icons.Filled.Language,
                    contentDescription = null
                )
            },
            trailingIcon = {
                Text(
                    text = if (locale.value.language == "fa") stringResource(R.string.persian) else stringResource(
                        R.string.english
                    )
                )
            }
        )
    }
}
