// Stand-in for the Brarilor ad SDK's network results (ad service, not in this vendored copy): the cases ApiResponse maps.
package net.brarilor.android.network

class Success<T : Any>(val data: T, val code: Int) : ApiResponse<T>()

class ServerError(val error: Throwable?, val code: Int) : ApiResponse<Nothing>()

class NetworkError(val error: Throwable) : ApiResponse<Nothing>()

class UnknownError(val error: Throwable) : ApiResponse<Nothing>()

fun Throwable.toError(): Error = Error(message, this)
