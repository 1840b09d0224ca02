/*
 * Models request outcomes as a sealed hierarchy: Success carries data and a code, ErrorResource
 * groups the three failure kinds, and createErrorResourceFor rebuilds an error of the same kind.
 */
package net.brarilor.android.model

/**
 * Result of a request: either the data with its status code, or an error.
 */
sealed class Resource<out T> {
  data class Success<out T>(val data: T, val code: Int) : Resource<T>()
  sealed class ErrorResource : Resource<Nothing>() {
    data class NetworkError(val error: Throwable) : ErrorResource()
    data class ServerError(val error: Error?, val code: Int) : ErrorResource()
    data class UnknownError(val error: Throwable) : ErrorResource()
  }

  companion object {
    /**
     * Copies the error and code into a new instance; a Success input gives an UnknownError with a
     * generic message.
     */
    fun createErrorResourceFor(resource: Resource<*>): Resource.ErrorResource {
      return when (resource) {
        is ErrorResource.ServerError -> ErrorResource.ServerError(resource.error, resource.code)
        is ErrorResource.NetworkError -> ErrorResource.NetworkError(resource.error)
        is ErrorResource.UnknownError -> ErrorResource.UnknownError(resource.error)
        else -> ErrorResource.UnknownError(Throwable("UnknownError occurred"))
      }
    }
  }
}
