package ca.torsarel.tv

import android.content.Context
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import ca.torsarel.tv.data.datasource.AuthService
import ca.torsarel.tv.data.datasource.local.SharedPrefsDataSource
import ca.torsarel.tv.data.manager.AuthStatus
import ca.torsarel.tv.data.manager.DeviceManager
import ca.torsarel.tv.data.manager.SessionManager
import ca.torsarel.tv.data.repository.AuthRepository
import ca.torsarel.tv.data.repository.PrefsRepositoryImpl
import ca.torsarel.tv.presentation.screens.auth.AuthViewModel
import java.lang.reflect.Proxy
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import retrofit2.Response

/**
 * signedIn stays false, so every test starts signed out on the login screen.
 */
class AuthTest : AppTest() {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * This is the same preferences file that AppTest writes and the app reads for key_token and
     * key_account.
     */
    private val prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
    // Ten digits after the default +1 (Canada) of the phone field.
    private val digits = "613" + (System.nanoTime() % 10_000_000).toString().padStart(7, '0')
    private val phone = "+1$digits"

    /**
     * onNode requires exactly one match, so the label must pick out a single editable field.
     */
    private fun field(label: String) = rule.onNode(hasSetTextAction() and hasText(label))
    /**
     * The click-action filter picks the button over any heading or text that shows the same words.
     */
    private fun button(label: String) = rule.onNode(hasClickAction() and hasText(label))
    private fun type(label: String, text: String) = field(label).performTextReplacement(text)
    private fun tap(label: String) = button(label).performClick()
    /**
     * last throws when nothing has been sent to that recipient. After a resend it returns the
     * newest code.
     */
    private fun codeFor(to: String) = server.outbox.last { it.to == to }.code

    /** Types [code] into the OTP boxes from box [from] on, one digit a box, as a person does. */
    private fun typeCode(code: String, from: Int = 0) = code.forEachIndexed { i, digit ->
        rule.onAllNodes(hasSetTextAction())[from + i].performTextInput(digit.toString())
    }

    private fun waitForLive() {
        // This test uses "All countries" as its sign that the live screen has appeared.
        // waitForText fails after 10 seconds.
        waitForText("All countries")
        assertEquals(AuthStatus.Authenticated, rule.activity.sessionManager.status.value)
        // A blank value counts as missing, so an empty stored token also fails here.
        assertTrue(prefs.getString("key_token", "")!!.isNotBlank())
        assertTrue(prefs.getString("key_account", "")!!.isNotBlank())
    }

    private fun submitAndWait(label: String, message: String) {
        tap(label)
        // A substring match lets the expected message sit inside longer text, such as a sentence
        // that ends in a period.
        waitForText(message, substring = true)
    }

    /** Registers and verifies a phone account through the stand-in. */
    private fun phoneAccount() {
        // The plus sign must be form-encoded, or the server would read it as a space.
        post("api/auth/register", "name=Test&phone=${enc(phone)}&password=$password")
        post("api/auth/verify", "phone=${enc(phone)}&code=${codeFor(phone)}")
    }

    /**
     * For example, "+16130000042" becomes "%2B16130000042".
     */
    private fun enc(s: String) = URLEncoder.encode(s, "UTF-8")

    private fun post(path: String, form: String) {
        val connection = URL(ca.torsarel.tv.core.utils.Constants.BASE_URL + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write(form.toByteArray()) }
        // Reading responseCode sends the request and waits for the answer. The body is never read
        // here, unlike in AppTest.post.
        connection.responseCode
    }

    @Test
    fun loginByEmailThenByPhoneOpensLive() {
        // Two verified accounts share one password: one by email and one by phone.
        signUp(email)
        phoneAccount()
        waitForText("Login")
        type("Email", email)
        type("Password", password)
        tap("Login")
        waitForLive()
        assertTrue(prefs.getString("key_account", "")!!.contains(email))

        // Logging out from the test thread must bring back the login screen before the phone login
        // starts.
        runBlocking { rule.activity.sessionManager.logout() }
        waitForText("Login")
        tap("Phone")
        // Only the ten digits are typed, because the field starts with +1.
        type("Phone", digits)
        type("Password", password)
        tap("Login")
        waitForLive()
        assertTrue(prefs.getString("key_account", "")!!.contains(phone))
    }

    @Test
    fun loginMistakes() {
        signUp(email)
        waitForText("Login")
        type("Email", email)
        type("Password", "wrong-pass")
        // Each of the first five wrong tries shows the incorrect-information message.
        repeat(5) { submitAndWait("Login", "Incorrect information") }
        // The sixth failed try within a minute is refused with 429.
        submitAndWait("Login", "Too many requests")

        // An account that was registered but never verified answers 403: on to the OTP screen.
        val unverified = "new$email"
        // Registered but not verified, this address is what leads to the 403 case below.
        post("api/auth/register", "name=Test&email=$unverified&password=$password")
        type("Email", unverified)
        type("Password", password)
        submitAndWait("Login", "Enter the code we sent to your email")
    }

    @Test
    fun registerByEmailWithMistakesThenVerifyOpensLive() {
        // The prefix makes a second address that is already verified, which the duplicate check
        // hits.
        val taken = "taken$email"
        signUp(taken)
        waitForText("Login")
        tap("Register")
        type("Name", "Ann")
        type("Email", email)
        // "short" has five characters, fewer than the eight the message asks for.
        type("Password", "short")
        submitAndWait("Register", "The password must be at least 8 characters")
        type("Email", taken)
        type("Password", password)
        submitAndWait("Register", "An account with this email already exists")
        type("Email", email)
        submitAndWait("Register", "Enter the code we sent to your email")

        val code = codeFor(email)
        typeCode(code.take(4))
        typeCode(code[1].toString(), from = 1) // typed again over its own digit
        // Boxes from index 4 on are still empty, so Verify must stay disabled.
        button("Verify").assertIsNotEnabled()
        // For a code such as 123456, "1234" went into boxes 0 to 3 and "56" now goes into boxes 4
        // and 5.
        typeCode(code.drop(4), from = 4)
        tap("Verify")
        waitForLive()
    }

    // Robolectric loops on a text field in a dialog (the picker's search) in windows wider than
    // 320dp (robolectric/robolectric#8460), so this one runs at 320dp.
    @Config(qualifiers = "+w320dp")
    @Test
    fun registerByPhoneAndResendCodeSignsIn() {
        waitForText("Login")
        tap("Register")
        tap("Phone")
        type("Name", "Ann")
        // Another country through the picker: its dial code replaces +1.
        field("Phone").performClick()
        rule.onNodeWithText("+1", substring = true).performClick()
        rule.onNode(hasSetTextAction() and hasText("Search country")).performTextInput("Norway")
        // The picker's entry text has two spaces between the country name and its dial code.
        rule.onNodeWithText("Norway  +47", substring = true).performClick()
        type("Phone", "41234567")
        val norway = "+4741234567"
        type("Password", password)
        type("Phone", "") // a cleared number is not kept
        button("Register").assertIsNotEnabled()
        type("Phone", "41234567")
        submitAndWait("Register", "Enter the code we sent to your phone")

        // Moves the Compose clock 61 seconds ahead, so any wait on "Resend code" shorter than that
        // ends without real waiting.
        rule.mainClock.advanceTimeBy(61_000)
        tap("Resend code")
        // Two codes to that number mean one from the registration and one from the resend.
        rule.waitUntil(10_000) { server.outbox.count { it.to == norway } == 2 }
        // codeFor takes the newest code, the resent one.
        typeCode(codeFor(norway))
        tap("Verify")
        waitForLive()
    }

    @Test
    fun forgetByEmailShowsConfirmation() {
        signUp(email)
        waitForText("Login")
        tap("Forgot password?")
        type("Email", email)
        submitAndWait("Reset password", "Check your email")
        assertEquals("mail", server.outbox.last().via)
        assertEquals(email, server.outbox.last().to)
        // Limiting the search to the dialog avoids the other nodes that read "Login".
        rule.onNode(hasClickAction() and hasText("Login") and hasAnyAncestor(isDialog())).performClick()
        waitForText("Forgot password?")
        // Back from the login screen does not return to the reset screen.
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.onNode(hasClickAction() and hasText("Reset password")).assertDoesNotExist()
    }

    @Test
    fun forgetByPhoneSetsNewPasswordThenLogin() {
        phoneAccount()
        waitForText("Login")
        tap("Forgot password?")
        tap("Phone")
        type("Phone", digits)
        submitAndWait("Reset password", "Enter the code we sent to your phone")
        typeCode(codeFor(phone))
        tap("Verify")
        waitForText("Set a new password")
        type("New password", "newsecret1")
        // Confirm stays disabled while the two passwords differ.
        type("Confirm new password", "newsecret2")
        button("Confirm").assertIsNotEnabled()
        type("Confirm new password", "newsecret1")
        submitAndWait("Confirm", "Password changed")
        tap("Login")

        waitForText("Forgot password?")
        tap("Phone")
        type("Phone", digits)
        type("Password", "newsecret1")
        tap("Login")
        waitForLive()
    }

    // AuthViewModel over a service that answers every call with [answer].
    private fun viewModel(answer: () -> Response<*>): AuthViewModel {
        // Every method on the proxy returns answer(), whatever its arguments, so no network is
        // used. A lambda that throws makes every call fail.
        val service = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AuthService::class.java)) { _, _, _ -> answer() }
        // The view model writes to the same app_prefs file as the app.
        val prefsRepository = PrefsRepositoryImpl(SharedPrefsDataSource(prefs))
        // The view model is built by hand, without Hilt, so each test picks its own service.
        return AuthViewModel(
            AuthRepository(service as AuthService), prefsRepository, DeviceManager(prefsRepository),
            SessionManager(prefsRepository), context
        )
    }

    private fun AuthViewModel.messageAfter(call: AuthViewModel.() -> Unit): String {
        call()
        // Idling runs the main-thread resumption of the call.
        rule.waitUntil(10_000) { rule.waitForIdle(); !isLoading.value }
        // The message is read only after loading has ended, so it belongs to this call.
        return authErrorMessage.value
    }

    /**
     * This is a non-success response with the given status and body, as Retrofit would deliver it.
     */
    private fun error(code: Int, body: String) = Response.error<Any>(code, body.toResponseBody())

    @Test
    fun extractValidationMessageReadsTheServerShapes() {
        // Each error body maps to either a string resource id or the exact text expected.
        val shapes = mapOf(
            // The first field's first message wins over the top-level message.
            """{"message":"x (and 1 more error)","errors":{"email":["The email has already been taken."],"password":["x"]}}"""
                to R.string.duplicate_user_error,
            """{"message":"The password must be at least 8 characters."}""" to R.string.password_min_error,
            """{"errors":{"name":["The name field is required."]}}""" to "The name field is required.",
            "{}" to R.string.incorrect_information_error,
            "<html>Server Error</html>" to R.string.incorrect_information_error,
        )
        for ((body, expected) in shapes) {
            // Each shape gets a fresh view model that answers 422, so no message carries over
            // between shapes.
            val message = viewModel { error(422, body) }.messageAfter { register("Ann", email, password = password) }
            // The body serves as the assertion message to show which shape failed. An Int is
            // resolved through context.getString.
            assertEquals(body, if (expected is Int) context.getString(expected) else expected, message)
        }
    }

    @Test
    fun statusCodesGiveTheirMessages() {
        val incorrect = context.getString(R.string.incorrect_information_error)
        val tooMany = context.getString(R.string.too_many_requests_error)
        val unknown = context.getString(R.string.unknown_error)
        val login: AuthViewModel.() -> Unit = { login(email, password = password) }
        // check uses the status code as the assertion message and "{}" as the error body.
        fun check(code: Int, expected: String, call: AuthViewModel.() -> Unit) =
            assertEquals("$code", expected, viewModel { error(code, "{}") }.messageAfter(call))
        // 401, 429 and 403 on login: see loginMistakes.
        check(422, incorrect, login)
        // A 500 on login falls through to the unknown-error message.
        check(500, unknown, login)
        check(429, tooMany) { register("Ann", phone = digits, password = password) }
        check(422, incorrect) { verify(email, code = "12345") }
        check(422, incorrect) { forget(email) }
        check(422, context.getString(R.string.pass_reset_error)) { resetPassByPhone("token", password, password) }
        // A call that throws instead of answering also gives the unknown-error message.
        assertEquals(unknown, viewModel { throw java.io.IOException("offline") }.messageAfter(login))
    }

    @Test
    fun bootstrapAuthenticatesOnlyWithAStoredToken() = runBlocking {
        val session = SessionManager(PrefsRepositoryImpl(SharedPrefsDataSource(prefs)))
        // A null token removes the key. A blank token counts as no token, and any other non-blank
        // token authenticates.
        for ((token, status) in listOf(null to AuthStatus.Unauthenticated, "  " to AuthStatus.Unauthenticated, "1|abc" to AuthStatus.Authenticated)) {
            // commit writes synchronously, so bootstrap sees the new value.
            prefs.edit().putString("key_token", token).commit()
            session.bootstrap()
            assertEquals("$token", status, session.status.value)
        }
    }
}
