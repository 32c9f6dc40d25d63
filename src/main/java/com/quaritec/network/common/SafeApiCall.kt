/*
 * Runs a Retrofit call and turns each outcome into a NetworkStatus. A successful response with a
 * body becomes Success, and any other response or exception becomes Error with a message.
 * CancellationException is rethrown so coroutine cancellation still propagates.
 */
package com.quaritec.network.common

import com.quaritec.network.NetworkStatus
import java.io.IOException
import java.util.concurrent.CancellationException
import retrofit2.HttpException
import retrofit2.Response
import timber.log.Timber

suspend fun <T : Any> safeApiCall(
    function: suspend () -> Response<T>
): NetworkStatus<T?> {
    return try {
        val apiResponse = function()
        val body = apiResponse.body()
        if (apiResponse.isSuccessful && body != null) {
            NetworkStatus.Success(apiResponse.body(), apiResponse.code())
        } else {
            // With no error body, the safe call gives null and toString() turns it into the text
            // "null", so errorMsg is never null.
            val errorMsg = apiResponse.errorBody()?.string().toString()
            Timber.tag("safeApiCall_error").e(errorMsg)
            NetworkStatus.Error(
                errorMsg,
                apiResponse.code()
            )
        }
    } catch (e: Exception) {
        when (e) {
            is HttpException -> {
                NetworkStatus.Error(e.message ?: "Something went wrong")
            }
            is IOException -> {
                NetworkStatus.Error("Please check your network connection")
            }
            is CancellationException -> throw e
            else -> {
                NetworkStatus.Error("Something went wrong")
            }
        }
    }
}
