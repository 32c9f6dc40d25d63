package com.quaritec.network.model

/**
 * What GET /v1 answers. No generated adapter: Moshi reads it through NetworkModule's
 * KotlinJsonAdapterFactory.
 */
data class ConfigurationResponse(
    val info: String? = null
)
