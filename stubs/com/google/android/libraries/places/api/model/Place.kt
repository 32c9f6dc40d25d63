// Stand-in for the Places SDK's Place with its Field enum (only 6.x is served and it lacks these calls), and for
// the LatLng it carries (play-services-maps is not in the build).
package com.google.android.libraries.places.api.model

class Place(val address: String?, val latLng: LatLng?) {
    enum class Field { ADDRESS, LAT_LNG, ADDRESS_COMPONENTS }
}

/**
 * Latitude and longitude are kept as given here, unlike the Maps SDK's LatLng, which clamps
 * latitude to -90..90 and wraps longitude into -180..180.
 */
class LatLng(val latitude: Double, val longitude: Double)
