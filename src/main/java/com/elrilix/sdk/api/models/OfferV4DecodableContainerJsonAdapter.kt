/*
 * Converts an OfferV4DecodableContainer to and from a JSON object with one "offer" key, handing
 * the nested value to Moshi's adapter for OfferV4Decodable. Reading collects that value in a local
 * variable while scanning keys and builds the container only after the object closes.
 */
package com.elrilix.sdk.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class OfferV4DecodableContainerJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OfferV4DecodableContainer>() {
    private val options: JsonReader.Options = JsonReader.Options.of("offer")

    private val offerV4DecodableAdapter: JsonAdapter<OfferV4Decodable> =
        moshi.adapter(OfferV4Decodable::class.java, emptySet(), "offer")

    override fun toString(): String = "GeneratedJsonAdapter(${"OfferV4DecodableContainer"})"

    override fun fromJson(reader: JsonReader): OfferV4DecodableContainer {
        var offer: OfferV4Decodable? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for "offer" and -1 for any other key. Unknown keys are skipped
            // along with their values, so extra fields do not stop parsing.
            when (reader.selectName(options)) {
                // An explicit JSON null throws. A repeated "offer" key overwrites the earlier
                // value.
                0 ->
                    offer = offerV4DecodableAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "offer",
                        "offer",
                        reader
                    )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the key never appeared, offer is still null, and missingProperty throws.
        return OfferV4DecodableContainer(
            offer = offer ?: throw Util.missingProperty("offer", "offer", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: OfferV4DecodableContainer?) {
        // A null container is rejected here. Callers must wrap the adapter with nullSafe to write
        // null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("offer")
        offerV4DecodableAdapter.toJson(writer, value_.offer)
        writer.endObject()
    }
}
