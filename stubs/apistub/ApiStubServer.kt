// Stand-in for the app's API server (no such server can be had): a small HTTP server on loopback that does the work of the endpoints the Retrofit services declare.
package apistub

import ca.torsarel.tv.core.utils.Constants

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer

import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.security.MessageDigest
import java.security.SecureRandom
import java.time.Instant
import java.util.HexFormat
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Read from the working directory: mvn and the start command run from the project root. */
const val DATA_FILE = "stubs/apistub/data.json"

/**
 * One code or mail "sent" to a user: the stand-in for the SMS/mail gateway. via is "mail" or
 * "sms"; code is the 5-digit code, or the reset token of a password-reset mail.
 */
data class Sent(val to: String, val via: String, val text: String, val code: String)

/**
 * Accounts, codes and tokens live in memory and are lost on stop. Every new account is on the
 * free tier. Requests under api/live and api/device, logout and refresh need a Bearer token.
 */
class ApiStubServer(private val port: Int = URI(Constants.BASE_URL).port) {
    private val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
    private val data = Gson().fromJson(File(DATA_FILE).readText(), StubData::class.java)
    private val baseUrl = "http://localhost:$port/"
    private val random = SecureRandom()

    private val users = mutableListOf<User>()
    private val tokens = mutableMapOf<String, User>()
    private val resetTokens = mutableMapOf<String, User>()
    private val failures = mutableMapOf<String, Attempts>()
    private val sent = CopyOnWriteArrayList<Sent>()

    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    // Everything sent so far, oldest first.
    val outbox: List<Sent> get() = sent

    fun start() {
        val executor = Executors.newCachedThreadPool()
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
            createContext("/") { exchange -> reply(exchange) }
            this.executor = executor
            start()
        }
        this.executor = executor
        println("API stand-in listening on $baseUrl")
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
    }

    // The push tokens stored for the account with this email or phone.
    @Synchronized
    fun pushTokens(login: String): List<String> =
        users.firstOrNull { it.email == login.trim().lowercase() || it.phone == phoneKey(login) }?.pushTokens?.toList()
            ?: emptyList()

    @Synchronized
    fun setLatestVersionCode(code: Int) {
        data.config.getAsJsonObject("general").addProperty("latest_version_code", code)
    }

    @Synchronized
    fun setPrerollEnabled(enabled: Boolean) {
        data.config.getAsJsonObject("ads").addProperty("preroll_enabled", enabled)
    }

    private fun reply(exchange: HttpExchange) {
        val answer = try {
            route(exchange.requestMethod, exchange.requestURI.path.trimStart('/'), Request(exchange))
        } catch (e: Exception) {
            e.printStackTrace()
            json(500, mapOf("message" to "Server Error"))
        }
        exchange.responseHeaders.add("Content-Type", answer.type)
        exchange.sendResponseHeaders(answer.status, if (answer.body.isEmpty()) -1 else answer.body.size.toLong())
        exchange.responseBody.use { it.write(answer.body) }
    }

    @Synchronized
    private fun route(method: String, path: String, req: Request): Answer {
        when (path) {
            "api/config" -> return json(200, mapOf("settings" to data.config))
            "api/auth/login" -> if (method == "POST") return login(req)
            "api/auth/register" -> if (method == "POST") return register(req)
            "api/auth/verify" -> if (method == "POST") return verify(req)
            "api/auth/resend" -> if (method == "POST") return resend(req)
            "api/auth/forget" -> if (method == "POST") return forget(req)
            "api/auth/forget/phone" -> if (method == "POST") return forgetByPhone(req)
            "api/auth/forget/phone/verify" -> if (method == "POST") return forgetVerifyByPhone(req)
            "api/auth/reset/phone" -> if (method == "POST") return resetByPhone(req)
        }
        HLS.matchEntire(path)?.let { match ->
            val channel = data.channels.firstOrNull { it.id == match.groupValues[1].toInt() } ?: return notFound()
            return if (match.groupValues[2].isEmpty()) {
                Answer(200, "application/vnd.apple.mpegurl", Media.playlist(channel.id).toByteArray())
            } else {
                Answer(200, "video/mp2t", Media.segment(match.groupValues[2].toInt()))
            }
        }
        LOGO.matchEntire(path)?.let { match ->
            return Answer(200, "image/png", Media.logo(match.groupValues[1].toInt()))
        }

        // The rest needs a signed-in account.
        val token = req.header("Authorization")?.removePrefix("Bearer ")?.trim()
        val user = tokens[token] ?: return json(401, mapOf("message" to "Unauthenticated."))
        return when ("$method $path") {
            "POST api/auth/logout" -> {
                tokens.remove(token)
                json(200, mapOf("message" to "Logged out."))
            }
            "POST api/auth/refresh" -> {
                tokens.remove(token)
                signIn(user)
            }
            "GET api/live/categories" -> json(200, data.categories)
            "GET api/live/countries" -> json(200, data.countries)
            "GET api/live/channels/top" -> {
                val categoryId = req.param("category_id")?.toIntOrNull()
                json(200, data.channels.filter { it.categoryId == categoryId }.take(PER_PAGE).map { channelJson(it) })
            }
            "GET api/live/channels" -> channels(req)
            "GET api/live/channels/search" -> {
                val search = req.param("search")?.trim().orEmpty()
                val found = if (search.isEmpty()) emptyList() else data.channels.filter { it.name.contains(search, ignoreCase = true) }
                json(200, mapOf("channels" to found.map { channelJson(it) }))
            }
            "POST api/device/push-token" -> {
                val pushToken = req.param("push_token")
                if (pushToken.isNullOrBlank()) return invalid("push_token" to "The push token field is required.")
                user.addPushToken(pushToken)
                json(200, mapOf("message" to "Push token saved."))
            }
            else -> notFound()
        }
    }

    private fun login(req: Request): Answer {
        checkIdentity(req, "password")?.let { return it }
        val key = req.param("email")?.trim()?.lowercase() ?: phoneKey(req.param("phone")!!)
        val attempts = failures[key]
        if (attempts != null && attempts.count >= MAX_TRIES && System.currentTimeMillis() - attempts.last < LOCK_MILLIS) {
            return json(429, mapOf("message" to "Too many login attempts. Please try again later."))
        }
        val user = findUser(req)
        if (user == null || !user.checkPassword(req.param("password")!!)) {
            failures[key] = Attempts(
                if (attempts == null || System.currentTimeMillis() - attempts.last >= LOCK_MILLIS) 1 else attempts.count + 1,
                System.currentTimeMillis()
            )
            return json(401, mapOf("message" to "Invalid credentials."))
        }
        failures.remove(key)
        if (!user.verified) return json(403, mapOf("message" to "Your account is not verified.", "status" to "pending_verification"))
        user.addPushToken(req.param("push_token"))
        return signIn(user)
    }

    private fun register(req: Request): Answer {
        val name = req.param("name")?.trim()
        val email = req.param("email")?.trim()?.lowercase()
        val phone = req.param("phone")?.let { phoneKey(it) }
        val password = req.param("password").orEmpty()
        val errors = linkedMapOf<String, String>()
        if (name.isNullOrEmpty()) errors["name"] = "The name field is required."
        when {
            email == null && phone == null -> errors["email"] = "The email field is required when phone is not present."
            email != null && !EMAIL.matches(email) -> errors["email"] = "The email field must be a valid email address."
            email != null && users.any { it.email == email } -> errors["email"] = "The email has already been taken."
            phone != null && users.any { it.phone == phone } -> errors["phone"] = "The phone has already been taken."
        }
        if (password.length < MIN_PASSWORD) errors["password"] = "The password must be at least $MIN_PASSWORD characters."
        if (errors.isNotEmpty()) return invalid(*errors.toList().toTypedArray())

        val now = Instant.now().toString()
        val salt = ByteArray(16).also { random.nextBytes(it) }
        val user = User(users.size + 1, name!!, email, phone, salt, hash(salt, password), now)
        users += user
        sendVerifyCode(user)
        return json(201, mapOf("status" to "pending_verification", "channel" to if (email != null) "email" else "phone"))
    }

    private fun verify(req: Request): Answer {
        checkIdentity(req, "code")?.let { return it }
        val user = findUser(req)
        if (user == null || user.verifyCode == null || user.verifyCode != req.param("code")!!.trim()) {
            return invalid("code" to "The verification code is invalid.")
        }
        user.verifyCode = null
        val now = Instant.now().toString()
        if (req.param("email") != null) user.emailVerifiedAt = now else user.phoneVerifiedAt = now
        user.updatedAt = now
        user.addPushToken(req.param("push_token"))
        return signIn(user)
    }

    private fun resend(req: Request): Answer {
        checkIdentity(req)?.let { return it }
        val user = findUser(req) ?: return invalid("email" to "The selected account is invalid.")
        if (user.verified) return invalid("email" to "The account is already verified.")
        sendVerifyCode(user)
        return json(200, mapOf("message" to "Verification code sent."))
    }

    private fun forget(req: Request): Answer {
        val email = req.param("email")?.trim()?.lowercase()
        if (email == null || !EMAIL.matches(email)) return invalid("email" to "The email field must be a valid email address.")
        val user = users.firstOrNull { it.email == email }
            ?: return invalid("email" to "We can't find a user with that email address.")
        val token = token()
        resetTokens[token] = user
        send(Sent(email, "mail", "Reset your password: ${baseUrl}password/reset/$token", token))
        return json(200, mapOf("message" to "We have emailed your password reset link."))
    }

    private fun forgetByPhone(req: Request): Answer {
        val phone = req.param("phone")?.let { phoneKey(it) }
        val user = users.firstOrNull { phone != null && it.phone == phone }
            ?: return invalid("phone" to "We can't find a user with that phone number.")
        user.resetCode = code()
        send(Sent(phone!!, "sms", "Your password reset code is ${user.resetCode}", user.resetCode!!))
        return json(200, mapOf("message" to "Password reset code sent."))
    }

    private fun forgetVerifyByPhone(req: Request): Answer {
        val phone = req.param("phone")?.let { phoneKey(it) }
        val user = users.firstOrNull { phone != null && it.phone == phone }
        if (user == null || user.resetCode == null || user.resetCode != req.param("code")?.trim()) {
            return invalid("code" to "The reset code is invalid.")
        }
        user.resetCode = null
        val token = token()
        resetTokens[token] = user
        return json(200, mapOf("token" to token))
    }

    private fun resetByPhone(req: Request): Answer {
        val user = resetTokens[req.param("token")] ?: return invalid("token" to "This password reset token is invalid.")
        val password = req.param("password").orEmpty()
        if (password.length < MIN_PASSWORD) return invalid("password" to "The password must be at least $MIN_PASSWORD characters.")
        if (password != req.param("password_confirmation")) return invalid("password" to "The password field confirmation does not match.")
        resetTokens.values.removeAll { it == user }
        user.passwordHash = hash(user.salt, password)
        user.updatedAt = Instant.now().toString()
        return json(200, mapOf("message" to "Your password has been reset."))
    }

    private fun channels(req: Request): Answer {
        val categoryId = req.param("category_id")?.toIntOrNull()
        val countryCode = req.param("country_code")
        val page = req.param("page")?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val matching = data.channels.filter {
            (categoryId == null || it.categoryId == categoryId) &&
                    (countryCode == null || it.countryCode.equals(countryCode, ignoreCase = true))
        }
        return json(200, linkedMapOf(
            "channels" to matching.drop((page - 1) * PER_PAGE).take(PER_PAGE).map { channelJson(it) },
            "current_page" to page,
            "per_page" to PER_PAGE,
            "total" to matching.size,
            "last_page" to maxOf(1, (matching.size + PER_PAGE - 1) / PER_PAGE)
        ))
    }

    // A 422 for a request that names no account (by email or phone) or lacks a required field, else null.
    private fun checkIdentity(req: Request, vararg required: String): Answer? {
        val email = req.param("email")?.trim()
        val missing = required.firstOrNull { req.param(it).isNullOrBlank() }
        return when {
            email == null && req.param("phone").isNullOrBlank() -> invalid("email" to "The email field is required when phone is not present.")
            email != null && !EMAIL.matches(email.lowercase()) -> invalid("email" to "The email field must be a valid email address.")
            missing != null -> invalid(missing to "The $missing field is required.")
            else -> null
        }
    }

    private fun findUser(req: Request): User? {
        val email = req.param("email")?.trim()?.lowercase()
        val phone = req.param("phone")?.let { phoneKey(it) }
        return users.firstOrNull { if (email != null) it.email == email else it.phone == phone }
    }

    private fun signIn(user: User): Answer {
        val token = "${user.id}|${token()}"
        tokens[token] = user
        user.lastLoginAt = Instant.now().toString()
        return json(200, mapOf("access_token" to token, "token_type" to "Bearer", "account" to user.json()))
    }

    private fun send(message: Sent) {
        sent += message
        println("[outbox] $message")
    }

    // A new verification code, to the account's email, else its phone.
    private fun sendVerifyCode(user: User) {
        val code = code().also { user.verifyCode = it }
        val text = "Your verification code is $code"
        send(if (user.email != null) Sent(user.email, "mail", text, code) else Sent(user.phone!!, "sms", text, code))
    }

    private fun channelJson(channel: StubChannel) = linkedMapOf(
        "id" to channel.id,
        "name" to channel.name,
        "logo" to "${baseUrl}logos/${channel.id}.png",
        "stream" to "${baseUrl}hls/${channel.id}.m3u8",
        "premium" to channel.premium
    )

    // Laravel's validation answer: the first message, and every field's messages.
    private fun invalid(vararg errors: Pair<String, String>): Answer {
        val more = if (errors.size > 1) " (and ${errors.size - 1} more error${if (errors.size > 2) "s" else ""})" else ""
        return json(422, mapOf("message" to errors[0].second + more, "errors" to errors.associate { it.first to listOf(it.second) }))
    }

    private fun notFound() = json(404, mapOf("message" to "Not found."))

    private fun json(status: Int, body: Any) = Answer(status, "application/json; charset=utf-8", gson.toJson(body).toByteArray())

    private fun code() = (10000 + random.nextInt(90000)).toString()

    private fun token() = HexFormat.of().formatHex(ByteArray(20).also { random.nextBytes(it) })

    private class Answer(val status: Int, val type: String, val body: ByteArray)

    private class Attempts(val count: Int, val last: Long)

    // Form fields, a JSON body's fields and query parameters alike.
    private class Request(private val exchange: HttpExchange) {
        private val params = mutableMapOf<String, String>()

        init {
            decode(exchange.requestURI.rawQuery)
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            if (exchange.requestHeaders.getFirst("Content-Type").orEmpty().contains("json")) {
                Gson().fromJson(body, JsonObject::class.java)?.entrySet()?.forEach { (key, value) ->
                    if (!value.isJsonNull) params[key] = value.asString
                }
            } else {
                decode(body)
            }
        }

        private fun decode(text: String?) {
            text?.split('&')?.filter { it.isNotEmpty() }?.forEach { pair ->
                val parts = pair.split('=', limit = 2)
                params[URLDecoder.decode(parts[0], Charsets.UTF_8)] = URLDecoder.decode(parts.getOrElse(1) { "" }, Charsets.UTF_8)
            }
        }

        fun param(name: String): String? = params[name]

        fun header(name: String): String? = exchange.requestHeaders.getFirst(name)
    }

    private class User(
        val id: Int,
        val name: String,
        val email: String?,
        val phone: String?,
        val salt: ByteArray,
        var passwordHash: String,
        val createdAt: String
    ) {
        var emailVerifiedAt: String? = null
        var phoneVerifiedAt: String? = null
        var lastLoginAt: String? = null
        var updatedAt = createdAt
        var verifyCode: String? = null
        var resetCode: String? = null
        val pushTokens = mutableListOf<String>()

        val verified get() = emailVerifiedAt != null || phoneVerifiedAt != null

        fun addPushToken(token: String?) {
            if (!token.isNullOrBlank() && token !in pushTokens) pushTokens += token
        }

        fun checkPassword(password: String) = MessageDigest.isEqual(hash(salt, password).toByteArray(), passwordHash.toByteArray())

        // The Account shape the app reads.
        fun json() = linkedMapOf(
            "id" to id,
            "name" to name,
            "email" to email,
            "email_verified_at" to emailVerifiedAt,
            "phone" to phone,
            "phone_verified_at" to phoneVerifiedAt,
            "tier" to "free",
            "is_active" to true,
            "subscription_ends_at" to null,
            "trial_ends_at" to null,
            "last_login_at" to lastLoginAt,
            "last_login_ip" to null,
            "locale" to null,
            "timezone" to null,
            "deleted_at" to null,
            "created_at" to createdAt,
            "updated_at" to updatedAt
        )
    }

    private class StubData(
        val config: JsonObject,
        val categories: List<JsonObject>,
        val countries: List<JsonObject>,
        val channels: List<StubChannel>
    )

    private class StubChannel(
        val id: Int,
        val name: String,
        @SerializedName("category_id") val categoryId: Int,
        @SerializedName("country_code") val countryCode: String,
        val premium: Boolean
    )

    companion object {
        const val PER_PAGE = 10
        const val MIN_PASSWORD = 8
        const val MAX_TRIES = 5
        const val LOCK_MILLIS = 60_000L
        private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
        private val HLS = Regex("hls/(\\d+)(?:\\.m3u8|/(\\d+)\\.ts)")
        private val LOGO = Regex("logos/(\\d+)\\.png")

        // A phone number is kept as "+" and its digits, however it was sent.
        private fun phoneKey(phone: String) = "+" + phone.filter { it.isDigit() }

        private fun hash(salt: ByteArray, password: String): String =
            HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").apply { update(salt) }.digest(password.toByteArray()))
    }
}

// Starts the stand-in alone, until the process is ended.
fun main() {
    ApiStubServer().start()
}
