/*
 * Small device helpers: a random UUID string, a mapping from a Configuration's orientation to
 * DeviceOrientation, and a locale string read from the context's current configuration.
 */
package com.elrilix.sdk

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import java.util.Locale
import java.util.UUID

fun createUUID(): String = UUID.randomUUID()
    .toString()

/**
 * Every orientation other than landscape, including undefined, maps to Portrait.
 */
fun Configuration.getDeviceOrientation(): DeviceOrientation =
    if (orientation == Configuration.ORIENTATION_LANDSCAPE) DeviceOrientation.Landscape else DeviceOrientation.Portrait

// Formats the device locale as "language_COUNTRY", falling back to en / US for missing parts
fun getFormattedLocale(ctx: Context): String {
    val configuration = ctx.resources.configuration
    val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        // On API 24 and later, the first entry of the locale list is the primary locale.
        configuration.locales[0]
    } else {
        @Suppress("DEPRECATION")
        configuration.locale
    }

    val language = locale.language.ifEmpty { Locale.ENGLISH.language }
    val country = locale.country.ifEmpty { Locale.US.country }

    return String.format("%s_%s", language, country)
}
