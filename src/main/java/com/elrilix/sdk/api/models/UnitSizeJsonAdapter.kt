/*
 * Reads and writes UnitSize as a JSON object with two required numeric keys, from and to, sharing
 * one double adapter. fromJson fills nullable locals while scanning keys and builds UnitSize once
 * the object ends, failing on a null or missing key. toJson writes both keys in order.
 */
package com.elrilix.sdk.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UnitSizeJsonAdapter(moshi: Moshi) : JsonAdapter<UnitSize>() {
    /**
     * selectName returns 0 for "from", 1 for "to" and -1 for anything else, so the when branches
     * depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("from", "to")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
            emptySet(), "from")

    override fun fromJson(reader: JsonReader): UnitSize {
        var from: Double? = null
        var to: Double? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null throws immediately. A duplicate key overwrites the earlier
                // number.
                0 -> from = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("from",
                        "from", reader)
                1 -> to = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("to",
                        "to", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key surfaces here, after the whole object is read. For example, {"from":1.0}
        // throws missingProperty for "to".
        return UnitSize(
                from = from ?: throw Util.missingProperty("from", "from", reader),
                to = to ?: throw Util.missingProperty("to", "to", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: UnitSize?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("from")
        doubleAdapter.toJson(writer, value_.from)
        writer.name("to")
        doubleAdapter.toJson(writer, value_.to)
        writer.endObject()
    }

    override fun toString(): String {
        // 30 is the exact length of "GeneratedJsonAdapter(UnitSize)": 21 + 8 + 1.
        return buildString(30) {
            append("GeneratedJsonAdapter(")
            append("UnitSize")
            append(')')
        }
    }
}
