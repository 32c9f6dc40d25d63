/*
 * Reads app and device details: the installed version name, the OS release string and the model
 * name with the manufacturer removed.
 */
package com.quaritec.util

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

object EventUtils {
    private fun getPackageInfo(context: Context?): PackageInfo? {
        return try {
            // A null context or an unknown package yields null, which getVersionName passes on.
            val packageName = context?.packageName ?: return null
            context.packageManager.getPackageInfoCompat(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    /**
     * Uses the PackageInfoFlags overload on Android 13 and later, and the int-flag form before
     * that.
     */
    private fun PackageManager.getPackageInfoCompat(packageName: String, flags: Int = 0): PackageInfo =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
        } else {
            @Suppress("DEPRECATION")
            getPackageInfo(packageName, flags)
        }

    val buildVersion: String get() = Build.VERSION.RELEASE

    fun getVersionName(context: Context?) = getPackageInfo(context)?.versionName

    fun getModel(): String? {
        val model = Build.MODEL ?: return null
        val manufacturer = Build.MANUFACTURER

        // Removes the manufacturer text case-sensitively, so "samsung SM-G991B" with manufacturer
        // "samsung" becomes "SM-G991B".
        return model.replace(manufacturer, "").trim { it <= ' ' }
    }
}
