package ca.torsarel.tv

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.media3.common.Player
import androidx.test.core.app.ApplicationProvider
import apistub.ApiStubServer
import ca.torsarel.tv.presentation.screens.live.AppUpdateChecker
import ca.torsarel.tv.presentation.screens.main.MainActivity
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import java.nio.ByteBuffer
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers

/**
 * Base of the app's tests: each class runs MainActivity against its own API stand-in on the app's
 * base URL. A class that sets [signedIn] starts with the token and account of a new verified account stored,
 * as after a sign-in.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    companion object {
        lateinit var server: ApiStubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = ApiStubServer().apply { start() }
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }

    open val signedIn = false
    val email = "user${System.nanoTime()}@example.com"
    val password = "secret123"
    /** The account (JSON) that the last [signUp] answered with, stored beside the token when [signedIn]. */
    var account = ""

    val rule = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            nativeGraphicsReady()
            AppUpdateChecker.hasBeenChecked = false
            if (signedIn) {
                ApplicationProvider.getApplicationContext<Context>()
                    .getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
                    .edit().putString("key_token", signUp(email)).putString("key_account", account).commit()
            }
        }
    }).around(rule)

    /** Registers and verifies [login] through the stand-in, as the app's register and OTP screens do. */
    fun signUp(login: String): String {
        post("api/auth/register", "name=Test&email=$login&password=$password")
        val code = server.outbox.last { it.to == login }.code
        val answer = JsonParser.parseString(post("api/auth/verify", "email=$login&code=$code")).asJsonObject
        account = answer["account"].toString()
        return answer["access_token"].asString
    }

    private fun post(path: String, form: String): String {
        val connection = URL(ca.torsarel.tv.core.utils.Constants.BASE_URL + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        connection.outputStream.use { it.write(form.toByteArray()) }
        val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
        return stream.readBytes().toString(Charsets.UTF_8)
    }

    fun waitForText(text: String, substring: Boolean = false, timeoutMillis: Long = 10_000) {
        rule.waitUntil(timeoutMillis) {
            rule.onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty()
        }
    }
}

/**
 * Robolectric's native graphics set up their JNI class references on first use through one shared
 * JNIEnv, so two threads that start at once (Coil decodes logos on several) can abort the JVM. A first
 * use on the main thread, before the app starts, sets them up.
 */
fun nativeGraphicsReady() = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4))

/** How many listeners the player holds: its view model's and those of the views that show it. */
fun Player.listenerCount(): Int = ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField<Any>(this, "listeners"), "size")
