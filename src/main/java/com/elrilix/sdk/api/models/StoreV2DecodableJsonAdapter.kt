/*
 * Converts store records between JSON objects and StoreV2Decodable using Moshi's streaming reader
 * and writer. Each field is read or written by a per-type adapter taken from the Moshi instance at
 * construction. fromJson collects values into nullable locals, chosen by the key's position in
 * options, and builds the object only after the closing brace is consumed. id, country, latitude,
 * longitude, dealer_id and branding are required: an explicit null fails while reading, and a
 * missing key fails at construction. toJson writes all eleven keys in a fixed order.
 */
package com.elrilix.sdk.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class StoreV2DecodableJsonAdapter(moshi: Moshi) : JsonAdapter<StoreV2Decodable>() {
    /**
     * The order here sets the index that selectName returns: "id" is 0 and "opening_hours" is 10.
     * Reordering it without changing the when branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "street",
            "city", "zip_code", "country", "latitude", "longitude", "dealer_id", "branding",
            "contact", "opening_hours")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    /**
     * This asks for the same String type as stringAdapter. Optional fields read through it so that
     * a null is kept, while required reads add their own null check.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "street")

    private val countryV2DecodableAdapter: JsonAdapter<CountryV2Decodable> =
            moshi.adapter(CountryV2Decodable::class.java, emptySet(), "country")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
            emptySet(), "latitude")

    private val brandingV2Adapter: JsonAdapter<BrandingV2> = moshi.adapter(BrandingV2::class.java,
            emptySet(), "branding")

    /**
     * The parameterized type asks Moshi for a List<OpeningHoursDecodable> adapter, which decodes
     * each element with the OpeningHoursDecodable adapter.
     */
    private val nullableListOfOpeningHoursDecodableAdapter:
            JsonAdapter<List<OpeningHoursDecodable>?> = moshi.adapter(Types.newParameterizedType(
            List::class.java, OpeningHoursDecodable::class.java), emptySet(), "openingHours")

    override fun fromJson(reader: JsonReader): StoreV2Decodable {
        // Every local starts as null, so a null after the loop means the key never appeared or,
        // for optional fields, was explicitly null.
        var id: String? = null
        var street: String? = null
        var city: String? = null
        var zipCode: String? = null
        var country: CountryV2Decodable? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var businessId: String? = null
        var branding: BrandingV2? = null
        var contact: String? = null
        var openingHours: List<OpeningHoursDecodable>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives -1 for any name not in options. A repeated key simply overwrites
            // the earlier value, so the last one wins.
            when (reader.selectName(options)) {
                // A present but null value for a required field throws unexpectedNull at once,
                // naming both the property and the JSON key.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                        "id", reader)
                1 -> street = nullableStringAdapter.fromJson(reader)
                2 -> city = nullableStringAdapter.fromJson(reader)
                3 -> zipCode = nullableStringAdapter.fromJson(reader)
                4 -> country = countryV2DecodableAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull("country", "country", reader)
                5 -> latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "latitude", "latitude", reader)
                6 -> longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "longitude", "longitude", reader)
                // The JSON key dealer_id fills the property businessId, so both names are passed
                // for the error message.
                7 -> businessId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "businessId", "dealer_id", reader)
                8 -> branding = brandingV2Adapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "branding", "branding", reader)
                9 -> contact = nullableStringAdapter.fromJson(reader)
                10 -> openingHours = nullableListOfOpeningHoursDecodableAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value keeps the reader positioned at the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required checks run in argument order. For example, {"id":"a"} passes id, then throws
        // missingProperty for country.
        return StoreV2Decodable(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                street = street,
                city = city,
                zipCode = zipCode,
                country = country ?: throw Util.missingProperty("country", "country", reader),
                latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
                longitude = longitude ?: throw Util.missingProperty("longitude", "longitude",
                        reader),
                businessId = businessId ?: throw Util.missingProperty("businessId", "dealer_id",
                        reader),
                branding = branding ?: throw Util.missingProperty("branding", "branding", reader),
                contact = contact,
                openingHours = openingHours
        )
    }

    override fun toJson(writer: JsonWriter, value_: StoreV2Decodable?) {
        if (value_ == null) {
            // A top-level null is rejected here rather than written.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("street")
        nullableStringAdapter.toJson(writer, value_.street)
        writer.name("city")
        nullableStringAdapter.toJson(writer, value_.city)
        writer.name("zip_code")
        nullableStringAdapter.toJson(writer, value_.zipCode)
        writer.name("country")
        countryV2DecodableAdapter.toJson(writer, value_.country)
        writer.name("latitude")
        doubleAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value_.longitude)
        // businessId goes back out under dealer_id, matching the key fromJson expects.
        writer.name("dealer_id")
        stringAdapter.toJson(writer, value_.businessId)
        writer.name("branding")
        brandingV2Adapter.toJson(writer, value_.branding)
        writer.name("contact")
        nullableStringAdapter.toJson(writer, value_.contact)
        writer.name("opening_hours")
        nullableListOfOpeningHoursDecodableAdapter.toJson(writer, value_.openingHours)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 38 matches the length of "GeneratedJsonAdapter(StoreV2Decodable)": 21 + 16
        // + 1.
        return buildString(38) {
            append("GeneratedJsonAdapter(")
            append("StoreV2Decodable")
            append(')')
        }
    }
}
