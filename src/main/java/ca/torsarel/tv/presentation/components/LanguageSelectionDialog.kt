/*
 * Shows a dialog with one radio row per language. The row whose language code equals
 * currentLocale's is marked. A tap first changes the resources configuration, then reports the
 * locale, then recreates the hosting activity. The only button is cancel, which dismisses the
 * dialog like Back or an outside tap.
 */
package ca.torsarel.tv.presentation.components

import android.app.Activity
import android.content.res.Configuration
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

import ca.torsarel.tv.R

import java.util.Locale

/**
 * Offers English and Persian. Picking one sets it as the locale of the activity's configuration and
 * recreates the activity, so every screen reads its strings and names in that language.
 */
@Composable
fun LanguageSelectionDialog(
    currentLocale: Locale,
    onLanguageSelected: (Locale) -> Unit,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    // Pairs each locale with the string resource that names it. Adding a language takes a new pair
    // and a new string.
    val languages = listOf(
        Locale.forLanguageTag("en") to R.string.english,
        Locale.forLanguageTag("fa") to R.string.persian
    )

    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.language)) },
        text = {
            Column {
                languages.forEach { (locale, label) ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                // The bare language tag makes the configuration's first locale equal
                                // Locale("fa"), which is what the Live screens compare against.
                                val configuration = Configuration(context.resources.configuration)
                                // The copy is changed, not the live configuration. setLocale also
                                // sets the layout direction from the locale, so Persian switches
                                // layouts to right-to-left.
                                configuration.setLocale(locale)
                                // The deprecated updateConfiguration applies the new locale to
                                // these resources at once, before recreation.
                                @Suppress("DEPRECATION")
                                context.resources.updateConfiguration(
                                    configuration,
                                    context.resources.displayMetrics
                                )
                                // The callback runs before recreate. If the context is not an
                                // Activity, recreate is skipped and only these resources change.
                                onLanguageSelected(locale)
                                (context as? Activity)?.recreate()
                            },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // onClick is null so that the row handles the tap. Only language codes are
                        // compared, so an fa locale with a region still marks Persian.
                        RadioButton(
                            selected = currentLocale.language == locale.language,
                            onClick = null
                        )
                        Text(stringResource(label))
                    }
                }
            }
        },
        confirmButton = {
            TextButton(onClick = onDismiss) {
                // Cancel only closes the dialog; a choice takes effect on tap, with no confirm
                // step.
                Text(stringResource(R.string.cancel))
            }
        }
    )
}
