// Stand-in for the Places SDK's Autocomplete (only 6.x is served and it lacks these calls): builds the intent of
// the stand-in AutocompleteActivity and reads the place that it returns.
package com.google.android.libraries.places.widget

import android.content.Context
import android.content.Intent
import com.google.android.libraries.places.api.model.LatLng
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode

object Autocomplete {
    internal const val COUNTRY = "country"
    internal const val HINT = "hint"
    internal const val FIELDS = "fields"
    internal const val ADDRESS = "address"
    internal const val LAT = "lat"
    internal const val LNG = "lng"

    /** The mode is accepted as the real builder takes it; the stand-in screen has one look. */
    class IntentBuilder(mode: AutocompleteActivityMode, private val fields: List<Place.Field>) {
        private var country: String? = null
        private var hint: String? = null

        fun setCountry(country: String?) = apply { this.country = country }

        fun setHint(hint: String?) = apply { this.hint = hint }

        fun build(context: Context): Intent = Intent(context, AutocompleteActivity::class.java)
            .putExtra(COUNTRY, country)
            .putExtra(HINT, hint)
            .putExtra(FIELDS, fields.map { it.name }.toTypedArray())
    }

    fun getPlaceFromIntent(intent: Intent) = Place(
        intent.getStringExtra(ADDRESS),
        if (intent.hasExtra(LAT)) LatLng(intent.getDoubleExtra(LAT, 0.0), intent.getDoubleExtra(LNG, 0.0)) else null
    )
}
