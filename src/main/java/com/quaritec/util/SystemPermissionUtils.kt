package com.quaritec.util

import android.Manifest

object SystemPermissionUtils {

    /**
     * True when every requested permission was granted; an empty result (a cancelled request)
     * grants nothing.
     */
    fun permissionGranted(grantResults: BooleanArray): Boolean =
        grantResults.isNotEmpty() && grantResults.all { it }

    fun getLocationPermissionStrings(): Array<String> = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )
}
