/*
 * Robolectric tests of the settings and account menus for a signed-in account: theme cycling and
 * persistence, language switching, the profile page and logout. The helpers drive one MainActivity
 * through Compose semantics. darkTheme reads the text colour of the News header, nextTheme taps
 * the theme item and polls until the drawn scheme, ThemeViewModel's value and the "key_theme"
 * preference all agree, and openProfile goes through the account menu. Saved state is checked in
 * the "app_prefs" shared preferences. A test that raises the server's latest version code sets it
 * back to 102 in finally.
 */
package ca.torsarel.tv

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.text.TextLayoutResult
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.lifecycle.ViewModelProvider
import ca.torsarel.tv.data.model.AppTheme
import ca.torsarel.tv.data.model.Settings
import ca.torsarel.tv.presentation.screens.base.ThemeViewModel
import ca.torsarel.tv.presentation.screens.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

class SettingsProfileTest : AppTest() {

    override val signedIn = true

    /**
     * A getter, so every read fetches the preferences from the current application context.
     */
    private val prefs get() = ApplicationProvider.getApplicationContext<Context>()
        .getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    // The app bar's menu icons ("Back": settings, "Settings": account), tapped at their centre.
    private fun openMenu(icon: String) {
        rule.onNodeWithContentDescription(icon).performClick()
    }

    // True when the Live screen's shelf header is drawn in the dark scheme (light text).
    private fun darkTheme(): Boolean {
        val layouts = mutableListOf<TextLayoutResult>()
        // The GetTextLayoutResult action fills the list with the header's text layout, whose style
        // carries the colour that is drawn.
        rule.onNodeWithText("News").fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
        // Light text means the dark scheme: white has luminance 1.0 and gives true, black has 0
        // and gives false.
        return layouts[0].layoutInput.style.color.luminance() > 0.5f
    }

    // Taps the settings menu's theme item, then waits until the theme is set, saved and drawn.
    private fun nextTheme(activity: MainActivity, theme: AppTheme, dark: Boolean) {
        rule.onNodeWithText("Theme").performClick()
        val model = ViewModelProvider(activity)[ThemeViewModel::class.java]
        rule.waitUntil(5_000) { // darkTheme() first: its node look-up lets the main looper run
            // All three must hold together, so the check covers what is drawn, the model's state
            // and the saved enum name.
            darkTheme() == dark && model.theme.value == theme && prefs.getString("key_theme", null) == theme.name
        }
    }

    @Test
    @Config(qualifiers = "+night")
    fun themeCyclesIsSavedAndSurvivesRestart() {
        waitForText("News")
        assertTrue(darkTheme()) // nothing saved yet: dark
        openMenu("Back") // the settings menu
        // Nothing is saved at first; the theme then goes AUTO, LIGHT and finally DARK in the
        // relaunched activity.
        nextTheme(rule.activity, AppTheme.AUTO, dark = true) // follows the system, here at night
        nextTheme(rule.activity, AppTheme.LIGHT, dark = false)
        // Closing the rule's scenario and launching a new one tests that LIGHT was read back from
        // the preferences; use closes the second scenario at the end.
        rule.activityRule.scenario.close()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            waitForText("News")
            rule.waitUntil(5_000) { !darkTheme() }
            openMenu("Back")
            // onActivity hands over the relaunched activity, whose ThemeViewModel is the one
            // checked.
            scenario.onActivity { nextTheme(it, AppTheme.DARK, dark = true) }
        }
    }

    @Test
    fun languageSwitchesToPersianAndBack() {
        waitForText("News")
        openMenu("Back")
        rule.onNodeWithText("App language").performClick()
        rule.onNodeWithText("Persian").performClick()
        waitForText("اخبار") // the stand-in's Persian category name
        // Opening the country dropdown shows that country names are also in Persian.
        rule.onNodeWithText("همه کشورها").performClick() // the country dropdown
        waitForText("کانادا", substring = true)
        openMenu("Back")
        rule.onNodeWithText("زبان برنامه").performClick()
        // Choosing the other item in the Persian language menu brings the English names back.
        rule.onNodeWithText("انگلیسی").performClick()
        waitForText("News")
    }

    @Test
    fun profileShowsAccountAndOffersUpdateAboveBuild102() {
        openProfile()
        waitForText(email)
        rule.onNodeWithText("Free").assertExists()
        // Two matches for "1.0.2": this build and the latest version, so no Update button.
        assertEquals(2, rule.onAllNodesWithText("1.0.2").fetchSemanticsNodes().size) // this build and the latest
        rule.onNodeWithText("Update").assertDoesNotExist()

        server.setLatestVersionCode(103)
        try {
            val url = "https://play.google.com/store/apps/details?id=ca.torsarel.tv"
            // Registers an activity for the store link's ACTION_VIEW intent, so that intent
            // resolves on the shadow package manager.
            shadowOf(rule.activity.packageManager).addResolveInfoForIntent(
                Intent(Intent.ACTION_VIEW, Uri.parse(url)),
                ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "store"; name = "Store" } }
            )
            rule.activityRule.scenario.recreate() // loads the config again
            openProfile()
            waitForText("Update")
            rule.onNodeWithText("Update").performClick()
            // The Update button must start a view intent carrying exactly the store link.
            val started = shadowOf(rule.activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, started.action)
            assertEquals(url, started.dataString)
        } finally {
            // Restores 102 so that tests run afterwards still see this build as the latest.
            server.setLatestVersionCode(102)
        }
    }

    @Test
    fun profileWithoutStoredAccountOrGeneralSettingsShowsEmptyValues() {
        val crashes = mutableListOf<Throwable>() // what the app's main thread would die of
        // An exception thrown on this thread is collected instead of propagating, and the list is
        // checked after the handler is removed.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            prefs.edit().remove("key_account").commit()
            // The replacement settings are set only after the app has loaded its own settings.
            rule.waitUntil(10_000) { rule.activity.sessionManager.settings.value != null }
            // Both general and ads are null, so the profile must fill its fields without them.
            rule.activity.sessionManager.initSettings(Settings(general = null, ads = null))
            openProfile()
            // No field may show the text "null" when a value is missing.
            rule.onNodeWithText("null").assertDoesNotExist()
        } finally {
            Thread.currentThread().uncaughtExceptionHandler = null
        }
        assertEquals(emptyList<Throwable>(), crashes)
    }

    private fun openProfile() {
        waitForText("News")
        openMenu("Settings") // the account menu
        rule.onNodeWithText("Profile").performClick()
        waitForText("Account information")
    }

    @Test
    fun logoutAfterConfirmationReturnsToLogin() = logout()

    // The TabletLandscape layout has its own account menu.
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    fun logoutOnTabletLandscape() = logout()

    private fun logout() {
        waitForText("News")
        openMenu("Settings")
        // Logout asks for confirmation first; only Confirm returns to the login screen.
        rule.onNodeWithText("Logout").performClick()
        waitForText("Are you sure you want to log out?")
        rule.onNodeWithText("Confirm").performClick()
        waitForText("Login")
        assertNull(prefs.getString("key_token", null))
        // Logout removes both the token and the stored account from the preferences.
        assertFalse(prefs.contains("key_account"))
    }
}
