/*
 * Converts BusinessV2Decodable to and from a JSON object with Moshi. Reading walks the object's
 * keys, maps each to an index in the options list, and hands the value to the adapter for its
 * type. The model is built only after the whole object is consumed. Required keys (id, name, logo,
 * pageflip, country) throw on an explicit null inside the loop and throw on absence at the end,
 * while the other four stay null when missing. Writing emits the same keys in the same order as
 * the options list.
 */
package com.elrilix.sdk.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BusinessV2DecodableJsonAdapter(moshi: Moshi) : JsonAdapter<BusinessV2Decodable>() {
  /**
   * Each key's position here must match its branch in fromJson, so "logo" at index 5 fills
   * logoOnWhite; reordering the list silently shifts which field each key fills.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "website", "description",
      "description_markdown", "logo", "color", "pageflip", "country")

  /**
   * Shared by the three required string fields id, name and logo, each of which throws when the
   * value decodes to null.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Used for the four optional string fields, where a decoded null is simply stored rather than
   * rejected.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "website")

  private val pageFlipV2Adapter: JsonAdapter<PageFlipV2> = moshi.adapter(PageFlipV2::class.java, emptySet(),
      "pageFlip")

  private val countryV2DecodableAdapter: JsonAdapter<CountryV2Decodable>
      = moshi.adapter(CountryV2Decodable::class.java, emptySet(), "country")

  override fun fromJson(reader: JsonReader): BusinessV2Decodable {
    reader.beginObject()
    var id: String? = null
    var name: String? = null
    var website: String? = null
    var description: String? = null
    var descriptionMarkdown: String? = null
    var logoOnWhite: String? = null
    var color: String? = null
    var pageFlip: PageFlipV2? = null
    var country: CountryV2Decodable? = null
    while (reader.hasNext()) {
      // selectName returns -1 for any key not in options; a repeated key overwrites the earlier
      // value, so the last one wins.
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        }
        2 -> {
          website = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          description = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          descriptionMarkdown = nullableStringAdapter.fromJson(reader)
        }
        5 -> {
          // The property is logoOnWhite but the JSON key is "logo", so the error names both.
          logoOnWhite = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logoOnWhite", "logo",
              reader)
        }
        6 -> {
          color = nullableStringAdapter.fromJson(reader)
        }
        7 -> {
          pageFlip = pageFlipV2Adapter.fromJson(reader) ?: throw Util.unexpectedNull("pageFlip",
              "pageflip", reader)
        }
        8 -> {
          country = countryV2DecodableAdapter.fromJson(reader) ?: throw Util.unexpectedNull("country",
              "country", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the name and then the value discards the whole unknown entry, leaving the
          // reader at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absence checks run only here, after endObject, so a missing required key fails once the
    // object has been fully read.
    return BusinessV2Decodable(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        website = website,
        description = description,
        descriptionMarkdown = descriptionMarkdown,
        logoOnWhite = logoOnWhite ?: throw Util.missingProperty("logoOnWhite", "logo", reader),
        color = color,
        pageFlip = pageFlip ?: throw Util.missingProperty("pageFlip", "pageflip", reader),
        country = country ?: throw Util.missingProperty("country", "country", reader)
    )
  }

  /**
   * Null input is rejected outright instead of being written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: BusinessV2Decodable?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("website")
    nullableStringAdapter.toJson(writer, value_.website)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("description_markdown")
    nullableStringAdapter.toJson(writer, value_.descriptionMarkdown)
    writer.name("logo")
    stringAdapter.toJson(writer, value_.logoOnWhite)
    writer.name("color")
    nullableStringAdapter.toJson(writer, value_.color)
    writer.name("pageflip")
    // Nested objects are written by their own adapters, the same ones fromJson uses to read them.
    pageFlipV2Adapter.toJson(writer, value_.pageFlip)
    writer.name("country")
    countryV2DecodableAdapter.toJson(writer, value_.country)
    writer.endObject()
  }

  override fun toString(): String {
    // The capacity 41 is the exact length of the result: 21 characters for
    // "GeneratedJsonAdapter(", 19 for the class name and 1 for the closing parenthesis.
    return buildString(41) {
      append("GeneratedJsonAdapter(").append("BusinessV2Decodable").append(')')
    }
  }
}
