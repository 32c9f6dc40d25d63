/*
 * Reads and writes FeatureLabel as a JSON object with "key" and "value" fields, using Moshi's
 * string and float adapters. While reading, fromJson records in a bit mask which fields appeared.
 * If both appeared, it calls the primary constructor. Otherwise it calls the defaults constructor
 * through reflection, so missing fields take their declared defaults. toJson always writes both
 * fields in the same order.
 */
package com.elrilix.sdk.api.remote.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "ArrayInDataClass", "RedundantVisibilityModifier")
class FeatureLabelJsonAdapter(moshi: Moshi) : JsonAdapter<FeatureLabel>() {
    /**
     * selectName returns 0 for "key" and 1 for "value", matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "value")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "key")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
            emptySet(), "value")

    @Volatile
    private var constructorRef: Constructor<FeatureLabel>? = null

    override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("FeatureLabel").append(')') }

    override fun fromJson(reader: JsonReader): FeatureLabel {
        var key: String? = null
        var value_: Float? = 0.0f
        // All bits start set, and a bit is cleared once its field is read: bit 0 is key and bit 1
        // is value.
        var mask0: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
            0 -> {
                key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
                        reader)
                mask0 = mask0 and 0xfffffffe.toInt()
            }
            1 -> {
                value_ = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
                        "value", reader)
                mask0 = mask0 and 0xfffffffd.toInt()
            }
            -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
            }
            }
        }
        reader.endObject()
        // Both low bits cleared means both fields were read. JSON with only "key" leaves
        // 0xfffffffe and takes the reflective path.
        if (mask0 == 0xfffffffc.toInt()) {
            return FeatureLabel(
                key = key ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
                value = value_!!.toFloat()
            )
        } else {
            // The constructor is looked up once and cached in the volatile field. Concurrent first
            // calls may each look it up, and the last store wins.
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<FeatureLabel> =
                this.constructorRef ?:
                    FeatureLabel::class.java.getDeclaredConstructor(String::class.java,
                    Float::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            // The mask tells the synthetic constructor which parameters to replace with defaults,
            // and the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                key,
                value_,
                mask0,
                null
            )
        }
    }

    /**
     * A null argument throws instead of writing JSON null, so nullable values need nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: FeatureLabel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("value")
        floatAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
