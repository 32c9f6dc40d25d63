// Stand-in for the Places SDK's AutocompleteActivity (only 6.x is served and it lacks these calls): a search field
// over the addresses of the classpath resource /data/addresses.json (stubs/data/addresses.json) within the intent's
// country; a tapped match is returned as the place, with the fields that the intent asked for.
package com.google.android.libraries.places.widget

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import androidx.core.widget.doAfterTextChanged
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import org.json.JSONArray

class AutocompleteActivity : Activity() {

    private class Address(val address: String, val lat: Double, val lng: Double) {
        override fun toString() = address
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!Places.isInitialized()) {
            setResult(RESULT_ERROR)
            finish()
            return
        }
        val country = intent.getStringExtra(Autocomplete.COUNTRY)
        val json = JSONArray(javaClass.getResourceAsStream("/data/addresses.json")!!.bufferedReader().use { it.readText() })
        val addresses = (0 until json.length()).map { json.getJSONObject(it) }
            .filter { country == null || it.getString("country") == country }
            .map { Address(it.getString("address"), it.getDouble("lat"), it.getDouble("lng")) }

        val matches = ArrayAdapter<Address>(this, android.R.layout.simple_list_item_1, addresses.toMutableList())
        val search = EditText(this)
        search.hint = intent.getStringExtra(Autocomplete.HINT)
        search.doAfterTextChanged { text ->
            matches.clear()
            matches.addAll(addresses.filter { it.address.contains(text.toString().trim(), ignoreCase = true) })
        }
        val list = ListView(this)
        list.adapter = matches
        list.setOnItemClickListener { _, _, position, _ -> pick(matches.getItem(position)!!) }

        val screen = LinearLayout(this)
        screen.orientation = LinearLayout.VERTICAL
        screen.addView(search)
        screen.addView(list)
        setContentView(screen)
    }

    private fun pick(address: Address) {
        val fields = intent.getStringArrayExtra(Autocomplete.FIELDS).orEmpty()
        val result = Intent()
        // A requested ADDRESS_COMPONENTS field is never returned by this stub, which sets only the
        // address and coordinates, unlike the Places SDK, which fills the place's address
        // components when that field is asked for.
        if (Place.Field.ADDRESS.name in fields) result.putExtra(Autocomplete.ADDRESS, address.address)
        if (Place.Field.LAT_LNG.name in fields) result.putExtra(Autocomplete.LAT, address.lat).putExtra(Autocomplete.LNG, address.lng)
        setResult(RESULT_OK, result)
        finish()
    }

    companion object {
        const val RESULT_ERROR = 2
    }
}
