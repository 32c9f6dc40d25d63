// Stand-in for the publications SDK's API result types and endpoint options.
package com.elrilix.sdk.api.remote

sealed class ResponseType<out T> {
    data class Success<out T>(val data: T) : ResponseType<T>()
    data class Error(val message: String) : ResponseType<Nothing>()
}

data class PaginatedResponse<T>(val results: List<T>)

enum class EndpointEnvironment { PRODUCTION, STAGING }

enum class NetworkLogLevel { None }
