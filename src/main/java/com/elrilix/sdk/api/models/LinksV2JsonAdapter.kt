/*
 * Converts LinksV2 to and from a JSON object with one optional string, webshop. fromJson leaves
 * the field null when the key is absent or null, and skips every other key with its value. toJson
 * rejects a null record, then passes webshop, null included, to the string adapter. Whether a null
 * actually appears in the output depends on the writer's serializeNulls setting.
 */
package com.elrilix.sdk.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class LinksV2JsonAdapter(
  moshi: Moshi
) : JsonAdapter<LinksV2>() {
  private val options: JsonReader.Options = JsonReader.Options.of("webshop")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "webshop")

  override fun fromJson(reader: JsonReader): LinksV2 {
    var webshop: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value, so {"webshop":"a","webshop":"b"} yields
        // "b".
        0 -> webshop = nullableStringAdapter.fromJson(reader)
        else -> {
          // The value must be skipped after the name, or the next hasNext call would see the
          // unread value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LinksV2(
        webshop = webshop
    )
  }

  override fun toJson(writer: JsonWriter, value: LinksV2?) {
    // Callers needing null output must wrap this adapter with nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("webshop")
    nullableStringAdapter.toJson(writer, value.webshop)
    writer.endObject()
  }

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("LinksV2").append(')') }
}
