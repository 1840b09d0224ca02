/*
 * Runs the sign-in screens: login, registration, code verification, password recovery by email or
 * phone, and resending codes. Each public method starts a coroutine in viewModelScope, calls
 * AuthRepository and turns the HTTP result into state or one-shot events. The state is
 * authErrorMessage and isLoading. The events are needVerify, forgetSuccess, forgetVerifySuccess
 * and resetPassSuccess. Every method except resend first clears the error and raises isLoading,
 * then lowers isLoading on every path it reaches. A successful login or verify stores the token
 * and account before flagging the session. The phone recovery flow expects forgetByPhone, then
 * forgetVerifyByPhone, whose emitted token is the input to resetPassByPhone.
 */
package ca.torsarel.tv.presentation.screens.auth

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import ca.torsarel.tv.R
import ca.torsarel.tv.core.extensions.withPlusPrefix
import ca.torsarel.tv.core.utils.Utils
import ca.torsarel.tv.data.manager.DeviceManager
import ca.torsarel.tv.data.manager.SessionManager
import ca.torsarel.tv.data.model.ApiError
import ca.torsarel.tv.data.model.AuthChannel
import ca.torsarel.tv.data.repository.AuthRepository
import ca.torsarel.tv.domain.repository.PrefsRepository

import com.google.gson.Gson

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * authErrorMessage, needVerify and isLoading are open, so a subclass can override them and supply
 * its own flows; the other event flows are final.
 */
open class AuthViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val prefRepository: PrefsRepository,
    private val deviceManager: DeviceManager,
    private val session: SessionManager,
    @param:ApplicationContext private val context: Context,
) : ViewModel() {

    /**
     * The empty string means no error to show. It is reset at the start of each request except
     * resend, so a message from an earlier attempt does not linger while a new one runs.
     */
    private val _authErrorMessage = MutableStateFlow("")
    open val authErrorMessage: StateFlow<String> = _authErrorMessage

    /**
     * With replay 0, a value emitted while no collector is subscribed is dropped, so the screen
     * must already be collecting when a 403 or a pending registration arrives. The single extra
     * buffer slot lets tryEmit succeed without suspending while a collector is still busy.
     */
    private val _needVerify = MutableSharedFlow<Unit>(replay = 0, extraBufferCapacity = 1)
    open val needVerify: SharedFlow<Unit> = _needVerify

    private val _isLoading = MutableStateFlow(false)
    open val isLoading: StateFlow<Boolean> = _isLoading

    /**
     * This is shared by forget and forgetByPhone, so a collector cannot tell which channel
     * succeeded.
     */
    private val _forgetSuccess = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val forgetSuccess: SharedFlow<Unit> = _forgetSuccess

    /**
     * This carries the reset token returned by phone verification, which the screen passes on to
     * resetPassByPhone.
     */
    private val _forgetVerifySuccess = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val forgetVerifySuccess: SharedFlow<String> = _forgetVerifySuccess

    private val _resetPassSuccess = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val resetPassSuccess: SharedFlow<Unit> = _resetPassSuccess

    /**
     * Either email or phone identifies the account; both are passed through as given, and only
     * phone is normalized with withPlusPrefix.
     */
    fun login(email: String? = null, phone: String? = null, password: String) {
        viewModelScope.launch {
            _authErrorMessage.value = ""
            _isLoading.value = true
            try {
                val resp = authRepository.login(
                    email = email,
                    phone = phone?.withPlusPrefix,
                    password = password,
                    deviceId = deviceManager.getDeviceId(),
                    deviceName = deviceManager.getDeviceName(),
                    platform = "android",
                    appVersion = Utils.getAppVersion(context)
                )
                if (resp.isSuccessful) {
                    // An empty success body makes the !! throw, which the catch below turns into
                    // unknown_error.
                    val body = resp.body()!!
                    // The token and account are written before session.markAuthenticated(), so the
                    // stored credentials are already in place when the session is flagged.
                    prefRepository.saveToken(body.accessToken)
                    prefRepository.saveAccount(body.account)
                    _isLoading.value = false
                    session.markAuthenticated()
                } else {
                    // 401 and 422 both map to the same incorrect-information text. A 403 leaves
                    // the message empty and emits needVerify instead, so the screen moves to code
                    // entry without showing an error.
                    when (resp.code()) {
                        401 -> _authErrorMessage.value = context.getString(R.string.incorrect_information_error)
                        422 -> _authErrorMessage.value = context.getString(R.string.incorrect_information_error)
                        429 -> _authErrorMessage.value = context.getString(R.string.too_many_requests_error)
                        403 -> _needVerify.tryEmit(Unit)
                        else -> _authErrorMessage.value = context.getString(R.string.unknown_error)
                    }
                    _isLoading.value = false
                }
            } catch (e: Exception) {
                // Any thrown exception, such as a network failure or the !! above, ends as
                // unknown_error with loading cleared.
                e.printStackTrace()
                _isLoading.value = false
                _authErrorMessage.value = context.getString(R.string.unknown_error)
            }
        }
    }

    /**
     * Unlike login, no device data is sent and no token is stored. A successful registration only
     * moves the user toward verification.
     */
    fun register(
        name: String,
        email: String? = null,
        phone: String? = null,
        password: String,
    ) {
        viewModelScope.launch {
            _authErrorMessage.value = ""
            _isLoading.value = true
            try {
                val resp = authRepository.register(
                    name = name,
                    email = email,
                    phone = phone?.withPlusPrefix,
                    password = password
                )
                if (resp.isSuccessful) {
                    val body = resp.body()!!
                    _isLoading.value = false
                    // Only the status "pending_verification" counts as a usable success. Any other
                    // status in a 2xx response is shown as unknown_error.
                    if (body.status == "pending_verification") {
                        _needVerify.tryEmit(Unit)
                    } else {
                        _authErrorMessage.value = context.getString(R.string.unknown_error)
                    }
                } else {
                    when (resp.code()) {
                        401 -> _authErrorMessage.value = context.getString(R.string.incorrect_information_error)
                        // Only registration reads the error body, so that field-specific server
                        // messages such as a taken email reach the user.
                        422 -> _authErrorMessage.value = extractValidationMessage(resp)
                        429 -> _authErrorMessage.value = context.getString(R.string.too_many_requests_error)
                        else -> _authErrorMessage.value = context.getString(R.string.unknown_error)
                    }
                    _isLoading.value = false
                }
            } catch (e: Exception) {
                e.printStackTrace()
                _isLoading.value = false
                _authErrorMessage.value = context.getString(R.string.unknown_error)
            }
        }
    }

    /**
     * This mirrors login, with a one-time code in place of the password. On success it stores
     * credentials and flags the session just as login does.
     */
    fun verify(
        email: String? = null,
        phone: String? = null,
        code: String,
    ) {
        viewModelScope.launch {
            _authErrorMessage.value = ""
            _isLoading.value = true
            try {
                val resp = authRepository.verify(
                    email = email,
                    phone = phone?.withPlusPrefix,
                    code = code,
                    deviceId = deviceManager.getDeviceId(),
                    deviceName = deviceManager.getDeviceName(),
                    platform = "android",
                    appVersion = Utils.getAppVersion(context)
                )
                if (resp.isSuccessful) {
                    val body = resp.body()!!
                    prefRepository.saveToken(body.accessToken)
                    prefRepository.saveAccount(body.account)
                    _isLoading.value = false
                    session.markAuthenticated()
                } else {
                    when (resp.code()) {
                        401 -> _authErrorMessage.value = context.getString(R.string.incorrect_information_error)
                        422 -> _authErrorMessage.value = context.getString(R.string.incorrect_information_error)
                        429 -> _authErrorMessage.value = context.getString(R.string.too_many_requests_error)
                        else -> _authErrorMessage.value = context.getString(R.string.unknown_error)
                    }
                    _isLoading.value = false
                }
            } catch (e: Exception) {
                e.printStackTrace()
                _isLoading.value = false
                _authErrorMessage.value = context.getString(R.string.unknown_error)
            }
        }
    }

    /**
     * The email is sent unchanged. There is no 401 branch here, so a 401 falls through to
     * unknown_error.
     */
    fun forget(email: String) {
        viewModelScope.launch {
            _authErrorMessage.value = ""
            _isLoading.value = true
            try {
                val resp = authRepository.forget(email)
                if (resp.isSuccessful) {
                    _isLoading.value = false
                    _forgetSuccess.tryEmit(Unit)
                } else {
                    when (resp.code()) {
                        422 -> _authErrorMessage.value = context.getString(R.string.incorrect_information_error)
                        429 -> _authErrorMessage.value = context.getString(R.string.too_many_requests_error)
                        else -> _authErrorMessage.value = context.getString(R.string.unknown_error)
                    }
                    _isLoading.value = false
                }
            } catch (e: Exception) {
                e.printStackTrace()
                _isLoading.value = false
                _authErrorMessage.value = context.getString(R.string.unknown_error)
            }
        }
    }

    /**
     * Same handling as forget, except that the phone gets withPlusPrefix before the request.
     */
    fun forgetByPhone(phone: String) {
        viewModelScope.launch {
            _authErrorMessage.value = ""
            _isLoading.value = true
            try {
                val resp = authRepository.forgetByPhone(phone.withPlusPrefix)
                if (resp.isSuccessful) {
                    _isLoading.value = false
                    _forgetSuccess.tryEmit(Unit)
                } else {
                    when (resp.code()) {
                        422 -> _authErrorMessage.value = context.getString(R.string.incorrect_information_error)
                        429 -> _authErrorMessage.value = context.getString(R.string.too_many_requests_error)
                        else -> _authErrorMessage.value = context.getString(R.string.unknown_error)
                    }
                    _isLoading.value = false
                }
            } catch (e: Exception) {
                e.printStackTrace()
                _isLoading.value = false
                _authErrorMessage.value = context.getString(R.string.unknown_error)
            }
        }
    }

    fun forgetVerifyByPhone(phone: String, code: String) {
        viewModelScope.launch {
            _authErrorMessage.value = ""
            _isLoading.value = true
            try {
                val resp = authRepository.forgetPassVerifyByPhone(phone.withPlusPrefix, code)
                if (resp.isSuccessful) {
                    val body = resp.body()!!
                    _isLoading.value = false
                    // body.token is the value resetPassByPhone later needs as its token argument.
                    _forgetVerifySuccess.tryEmit(body.token)
                } else {
                    when (resp.code()) {
                        422 -> _authErrorMessage.value = context.getString(R.string.incorrect_information_error)
                        429 -> _authErrorMessage.value = context.getString(R.string.too_many_requests_error)
                        else -> _authErrorMessage.value = context.getString(R.string.unknown_error)
                    }
                    _isLoading.value = false
                }
            } catch (e: Exception) {
                e.printStackTrace()
                _isLoading.value = false
                _authErrorMessage.value = context.getString(R.string.unknown_error)
            }
        }
    }

    /**
     * Every non-2xx code, 429 included, produces the same pass_reset_error message; only thrown
     * exceptions give unknown_error.
     */
    fun resetPassByPhone(token: String, password: String, confirmation: String) {
        viewModelScope.launch {
            _authErrorMessage.value = ""
            _isLoading.value = true
            try {
                val resp = authRepository.resetPassByPhone(token, password, confirmation)
                if (resp.isSuccessful) {
                    _isLoading.value = false
                    _resetPassSuccess.tryEmit(Unit)
                } else {
                    _authErrorMessage.value = context.getString(R.string.pass_reset_error)
                    _isLoading.value = false
                }
            } catch (e: Exception) {
                e.printStackTrace()
                _isLoading.value = false
                _authErrorMessage.value = context.getString(R.string.unknown_error)
            }
        }
    }

    /**
     * This is fire-and-forget. It neither touches isLoading nor clears or sets authErrorMessage,
     * and it ignores the response, so a failed HTTP status is silent. Only thrown exceptions are
     * caught, and those are only printed.
     */
    fun resend(
        channel: AuthChannel,
        username: String
    ) {
        viewModelScope.launch {
            try {
                // Any channel other than EMAIL is treated as phone, and username is passed without
                // withPlusPrefix.
                if (channel == AuthChannel.EMAIL) {
                    authRepository.resend(email = username)
                } else {
                    authRepository.resend(phone = username)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /** Turns a validation error body into a user-facing message, falling back to a generic one. */
    private fun extractValidationMessage(response: retrofit2.Response<*>): String {
        val fallback = context.getString(R.string.incorrect_information_error)
        // If the error body is absent or reading it throws, the method returns the generic
        // fallback before any parsing.
        val raw = try { response.errorBody()?.string() } catch (_: Exception) { null } ?: return fallback
        return try {
            val err = Gson().fromJson(raw, ApiError::class.java)
            // The first message of the first entry in the errors map is used, falling back to the
            // top-level message. For example, a first message of "The email has already been
            // taken." contains both "email" and "taken", so it maps to duplicate_user_error below.
            val first = err.errors?.values?.firstOrNull()?.firstOrNull() ?: err.message
            when {
                // The keyword checks are case-insensitive substring matches on the English server
                // text. A message like "The password must be at least 8 characters." maps to
                // password_min_error.
                first?.contains("email", ignoreCase = true) == true &&
                        first.contains("taken", ignoreCase = true) -> context.getString(R.string.duplicate_user_error)
                first?.contains("password", ignoreCase = true) == true &&
                        first.contains("at least", ignoreCase = true) -> context.getString(R.string.password_min_error)
                // Any other server message is shown to the user exactly as received, untranslated.
                first != null -> first
                else -> fallback
            }
        } catch (_: Exception) {
            // Malformed JSON, or a body that does not fit ApiError, ends here with the generic
            // fallback.
            fallback
        }
    }
}
