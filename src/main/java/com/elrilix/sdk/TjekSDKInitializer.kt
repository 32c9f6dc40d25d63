/*
 * Plugs TjekSDK.initialize into AndroidX App Startup, which calls create with a Context and keeps
 * the returned instance.
 */
package com.elrilix.sdk

import android.content.Context
import androidx.startup.Initializer

class TjekSDKInitializer : Initializer<TjekSDK> {
    override fun create(context: Context): TjekSDK = TjekSDK.initialize(context)

    /**
     * No other initializer needs to run first.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = listOf()
}
