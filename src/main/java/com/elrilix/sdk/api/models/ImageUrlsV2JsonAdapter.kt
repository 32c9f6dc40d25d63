/*
 * Converts ImageUrlsV2 to and from a JSON object with three optional string fields: view, zoom and
 * thumb. fromJson reads the object in a single pass. It matches each key against the options table
 * by index and skips any other key. A field that is absent or null stays null. toJson passes all
 * three fields, nulls included, to one shared string adapter, so whether null fields appear in the
 * output depends on the writer's serializeNulls setting.
 */
package com.elrilix.sdk.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ImageUrlsV2JsonAdapter(
  moshi: Moshi
) : JsonAdapter<ImageUrlsV2>() {
  /**
   * The index of each name must match the when branches in fromJson. Reordering the names would
   * put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("view", "zoom", "thumb")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "view")

  override fun fromJson(reader: JsonReader): ImageUrlsV2 {
    var view: String? = null
    var zoom: String? = null
    var thumb: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value, so the last one wins.
        0 -> view = nullableStringAdapter.fromJson(reader)
        1 -> zoom = nullableStringAdapter.fromJson(reader)
        2 -> thumb = nullableStringAdapter.fromJson(reader)
        else -> {
          // Both the name and its value must be skipped to keep the reader aligned on the next
          // key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ImageUrlsV2(
        view = view,
        zoom = zoom,
        thumb = thumb
    )
  }

  override fun toJson(writer: JsonWriter, value: ImageUrlsV2?) {
    // A null record is rejected here, so callers that need null output must wrap the adapter with
    // nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("view")
    nullableStringAdapter.toJson(writer, value.view)
    writer.name("zoom")
    nullableStringAdapter.toJson(writer, value.zoom)
    writer.name("thumb")
    nullableStringAdapter.toJson(writer, value.thumb)
    writer.endObject()
  }

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ImageUrlsV2").append(')') }
}
