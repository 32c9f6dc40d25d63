/*
 * Reads and writes ImageV4 as a JSON object in which width and url are required and height may be
 * null or absent. fromJson collects each known key into a nullable local and skips any unknown
 * key. An explicit JSON null for width or url throws straight away. After the object closes, a
 * width or url that was never seen also throws. toJson rejects a null record and writes the three
 * names in a fixed order.
 */
package com.elrilix.sdk.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ImageV4JsonAdapter(
  moshi: Moshi
) : JsonAdapter<ImageV4>() {
  private val options: JsonReader.Options = JsonReader.Options.of("width", "height", "url")

  /**
   * Uses the primitive int adapter, so a JSON null here is reported through the null check below
   * rather than accepted.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "width")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.java, emptySet(),
      "height")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  override fun fromJson(reader: JsonReader): ImageV4 {
    // Width is kept nullable locally so that a missing key can be detected after the loop.
    var width: Int? = null
    var height: Int? = null
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          width = intAdapter.fromJson(reader)
          // For example, {"width":null} fails here, while an object with no width key at all fails
          // later at missingProperty.
          if (width == null) {
            throw Util.unexpectedNull("width", "width", reader)
          }
        }
        // A missing height and a null height both end up as null.
        1 -> height = nullableIntAdapter.fromJson(reader)
        2 -> {
          url = stringAdapter.fromJson(reader)
          if (url == null) {
            throw Util.unexpectedNull("url", "url", reader)
          }
        }
        else -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checking at the end means keys may arrive in any order, and a repeated key keeps its last
    // value.
    return ImageV4(
        width = width ?: throw Util.missingProperty("width", "width", reader),
        height = height,
        url = url ?: throw Util.missingProperty("url", "url", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ImageV4?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("width")
    intAdapter.toJson(writer, value.width)
    writer.name("height")
    nullableIntAdapter.toJson(writer, value.height)
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.endObject()
  }

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("ImageV4").append(')') }
}
