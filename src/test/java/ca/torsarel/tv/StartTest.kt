/*
 * Drives the app's start through AppTest's rule and server: with no stored token the login screen
 * shows and the settings load, while a stored token opens the signed-in screens until a 401 ends
 * the session. Both classes read state through rule.activity.sessionManager. The signed-in test
 * revokes its token over plain HTTP, outside the app.
 */
package ca.torsarel.tv

import android.content.Context
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import ca.torsarel.tv.data.manager.AuthStatus
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class StartTest : AppTest() {

    @Test
    fun withoutTokenShowsLoginAndLoadsConfig() {
        waitForText("Login")
        // settings stays null until the config load ends, so the version code is read only after
        // this wait, which fails the test after 10 seconds.
        rule.waitUntil(10_000) { rule.activity.sessionManager.settings.value != null }
        assertEquals(AuthStatus.Unauthenticated, rule.activity.sessionManager.status.value)
        assertEquals(102, rule.activity.sessionManager.settings.value?.general?.latestVersionCode)
    }

    @Test
    fun resourcesOfTheAppAndItsLibrariesResolve() {
        assertEquals("Login", rule.activity.getString(R.string.login))
        // A string from Material3's own resources.
        assertEquals("Dialog", rule.activity.getString(androidx.compose.material3.R.string.m3c_dialog))
    }
}

class SignedInStartTest : AppTest() {

    override val signedIn = true

    @Test
    fun storedTokenOpensLiveAndA401EndsTheSession() {
        // The screen's own loads are done first: the last shelf and the push token.
        waitForText("Kids")
        rule.waitUntil(10_000) { server.pushTokens(email).isNotEmpty() }
        val prefs = rule.activity.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
        // Signing out on the stand-in revokes the token, so the app's next request answers 401.
        val connection = URL(ca.torsarel.tv.core.utils.Constants.BASE_URL + "api/auth/logout").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.setRequestProperty("Authorization", "Bearer " + prefs.getString("key_token", null))
        assertEquals(200, connection.responseCode)
        // This click makes a request with the revoked token, whose 401 must return to login and
        // clear key_token.
        rule.onNodeWithText("News").performClick()
        waitForText("Forgot password?")
        assertEquals(AuthStatus.Unauthenticated, rule.activity.sessionManager.status.value)
        assertNull(prefs.getString("key_token", null))
    }
}
