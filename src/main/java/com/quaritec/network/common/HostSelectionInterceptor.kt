/*
 * Rewrites the scheme and host of each request to the environment URL from Settings and keeps the
 * path and query. The URL is parsed at construction and again on each setHostBaseUrl call, so a
 * changed setting applies only after that call.
 */
package com.quaritec.network.common

import com.quaritec.util.Settings
import java.net.URISyntaxException
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

class HostSelectionInterceptor(
    private var settings: Settings
) : Interceptor {

    @Volatile
    private var host: HttpUrl? = null

    init {
        host = settings.getHostEnvironmentURL().toHttpUrlOrNull()
        setHostBaseUrl()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // Reading the host once into a local means a concurrent setHostBaseUrl cannot change it
        // between the null check and its use.
        val newHost = host
        var request = chain.request()

        // If the host is null because the setting did not parse, the request goes out unchanged.
        if (newHost != null) {
            val newUrl = try {
                request.url.newBuilder()
                    .scheme(newHost.scheme)
                    .host(newHost.toUrl().toURI().host)
                    .build()
            } catch (e: URISyntaxException) {
                e.printStackTrace()
                null
            }
            if (newUrl != null) {
                request = request.newBuilder().url(newUrl).build()
            }
        }

        return chain.proceed(request)
    }

    fun setHostBaseUrl() {
        host = settings.getHostEnvironmentURL().toHttpUrlOrNull()
    }
}
