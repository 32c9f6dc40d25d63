/*
 * Wraps a call result as Success or Error with optional data, HTTP code and message; only data is
 * readable outside the class.
 */
package com.quaritec.network

sealed class NetworkStatus<out T>(
    val data: T? = null,
    private val errorMessage: String? = null,
    private val code: Int? = null,
    private val e: Throwable? = null
) {
    class Success<out T>(data: T, code: Int) : NetworkStatus<T>(data, code = code)
    class Error<out T>(errorMessage: String, code: Int? = null, data: T? = null) :
        NetworkStatus<T>(data, errorMessage, code)
}
