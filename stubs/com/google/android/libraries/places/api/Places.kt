// Stand-in for the Places SDK's Places (only 6.x is served and it lacks these calls): records the initialisation
// that the stand-in AutocompleteActivity requires.
package com.google.android.libraries.places.api

import android.content.Context

object Places {
    private var initialized = false

    fun isInitialized() = initialized

    /**
     * The context and key are ignored here, unlike the Places SDK, which keeps the key for its
     * requests.
     */
    fun initialize(context: Context, apiKey: String) {
        initialized = true
    }
}
