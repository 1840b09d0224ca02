/*
 * Defines the base response type that handleResponse turns into a Resource, running processData
 * only on success.
 */
package net.brarilor.android.network

import com.squareup.moshi.JsonClass
import net.brarilor.android.model.Resource

/**
 * Network call result, mapped to a [Resource] by [handleResponse].
 */
@JsonClass(generateAdapter = true)
open class ApiResponse<out T: Any>() {

  /**
   * Maps each case to its Resource counterpart and converts the server error with toError, where
   * null stays null; any other subtype throws.
   */
  inline fun <U> handleResponse(processData: (T) -> U) : Resource<U> {
    return when (this) {
      is Success -> Resource.Success(processData(this.data), this.code)
      is ServerError -> Resource.ErrorResource.ServerError(this.error?.toError(), this.code)
      is NetworkError -> Resource.ErrorResource.NetworkError(this.error)
      is UnknownError -> Resource.ErrorResource.UnknownError(this.error)
      else -> { throw Exception("Unknown response call") }
    }
  }
}
