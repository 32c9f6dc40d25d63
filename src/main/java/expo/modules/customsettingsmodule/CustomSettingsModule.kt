/*
 * Lets JavaScript read Android SharedPreferences through an Expo module: keys and typed values
 * from the "settings" file, and the installation_id string from a second file. Each call reopens
 * its file through the React context, so nothing is cached.
 */
package expo.modules.customsettingsmodule

import android.content.Context
import android.content.SharedPreferences

import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class CustomSettingsModule : Module() {
  override fun definition() = ModuleDefinition {
    Name("CustomSettingsModule")

    // listKeys
    Function("listKeys") {
      getPreferences().all.keys.toList()
    }

    // getObject
    Function("getObject") { key: String ->
      val preferences = getPreferences()
      val value = preferences.all[key]
      // The stored value's runtime type picks the typed getter; a missing key or another type,
      // such as a string set, returns null.
      when (value) {
        is Int -> preferences.getInt(key, 0)
        is Long -> preferences.getLong(key, 0)
        is Float -> preferences.getFloat(key, 0.0f)
        is Boolean -> preferences.getBoolean(key, false)
        is String -> preferences.getString(key, null)
        else -> null
      }
    }

    // getClientId
    Function("getClientId") {
      // note we use the com.shopgun.android.sdk "installation_id"
      val preferences = getSDKPreferences()
      val key = "installation_id"
      // Null when no installation_id entry exists.
      val clientId = preferences.getString(key, null)
      clientId
    }
  }

  /**
   * Throws on access when the React context is absent, so calls fail instead of reading nothing.
   */
  private val context
    get() = requireNotNull(appContext.reactContext)

  private fun getPreferences(): SharedPreferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
  private fun getSDKPreferences(): SharedPreferences = context.getSharedPreferences("com.shopgun.android.sdk_preferences", Context.MODE_PRIVATE)
}
