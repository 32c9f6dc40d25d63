/*
 * Converts NetworkStoreDetailsResponse to and from a JSON object with a single required "items"
 * array, passing the array to a List<NetworkStoreDetails> adapter resolved from Moshi. Reading
 * keeps only "items" and skips every other name. It rejects both a null and a missing array.
 */
package com.quaritec.network.model.response

import com.quaritec.network.model.NetworkStoreDetails
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class NetworkStoreDetailsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkStoreDetailsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("items")

    /**
     * The parameterized type makes Moshi resolve an element adapter for NetworkStoreDetails
     * instead of treating the value as a raw List.
     */
    private val listOfNetworkStoreDetailsAdapter: JsonAdapter<List<NetworkStoreDetails>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NetworkStoreDetails::class.java),
        emptySet(), "items")

    /**
     * Capacity 49 equals the output length: 21 for the prefix, 27 for the class name and one for
     * the parenthesis.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("NetworkStoreDetailsResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): NetworkStoreDetailsResponse {
        var result0: List<NetworkStoreDetails>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null array fails here at once, and a repeated "items" name keeps the last
                // list.
                0 -> result0 = listOfNetworkStoreDetailsAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("items", "items", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing-property check runs only after endObject, so an object without "items" is
        // fully consumed before failing.
        return NetworkStoreDetailsResponse(
            items = result0 ?: throw Util.missingProperty("items", "items", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: NetworkStoreDetailsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        listOfNetworkStoreDetailsAdapter.toJson(writer, value.items)
        writer.endObject()
    }
}
