/*
 * Converts NetworkStoreListResponse to and from a JSON object with a single required "stores"
 * array, passing the array to a List<NetworkStoreListItem> adapter resolved from Moshi. Reading
 * keeps only "stores" and skips every other name. It rejects both a null and a missing array.
 */
package com.quaritec.network.model.response

import com.quaritec.network.model.NetworkStoreListItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class NetworkStoreListResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkStoreListResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("stores")

    /**
     * The parameterized type makes Moshi resolve an element adapter for NetworkStoreListItem
     * instead of treating the value as a raw List.
     */
    private val listOfNetworkStoreListItemAdapter: JsonAdapter<List<NetworkStoreListItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NetworkStoreListItem::class.java),
        emptySet(), "stores")

    /**
     * Capacity 46 equals the output length: 21 for the prefix, 24 for the class name and one for
     * the parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("NetworkStoreListResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): NetworkStoreListResponse {
        var result0: List<NetworkStoreListItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null array fails here at once, and a repeated "stores" name keeps the last
                // list.
                0 -> result0 = listOfNetworkStoreListItemAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("stores", "stores", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing-property check runs only after endObject, so an object without "stores" is
        // fully consumed before failing.
        return NetworkStoreListResponse(
            stores = result0 ?: throw Util.missingProperty("stores", "stores", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: NetworkStoreListResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("stores")
        listOfNetworkStoreListItemAdapter.toJson(writer, value.stores)
        writer.endObject()
    }
}
