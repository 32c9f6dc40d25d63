/*
 * Reads and writes the four-field JSON object for NetworkStoreDetails through Moshi, passing each
 * value to a String or Int adapter fetched once in the constructor. fromJson records in a bit mask
 * which of width and height appeared, then either calls the constructor directly or calls the
 * Kotlin defaults constructor found by reflection and cached in constructorRef. imageUrl must be
 * present and non-null, and unknown names are skipped.
 */
package com.quaritec.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NetworkStoreDetailsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetworkStoreDetails>() {
  /**
   * The order here fixes the index that selectName returns, so the branches in fromJson depend on
   * it: type 0, width 1, height 2, imageUrl 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "width", "height",
      "imageUrl")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "type")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "width")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "imageUrl")

  /**
   * Set by the first fromJson call that lacks width or height, then reused; volatile so a value
   * stored by one thread is visible to others.
   */
  @Volatile
  private var constructorRef: Constructor<NetworkStoreDetails>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("NetworkStoreDetails").append(')')
  }

  override fun fromJson(reader: JsonReader): NetworkStoreDetails {
      var type: String? = null
      var width: Int? = null
      var height: Int? = null
      var imageUrl: String? = null
      // All bits set means every defaultable parameter takes its default, and clearing a bit marks
      // that value as read; bit 1 is width and bit 2 is height, matching their parameter
      // positions.
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> type = nullableStringAdapter.fromJson(reader)
          1 -> {
            width = nullableIntAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffd.toInt()
          }
          2 -> {
            height = nullableIntAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffb.toInt()
          }
          // An explicit null fails here as unexpectedNull, while an absent key only fails after
          // the loop as missingProperty.
          3 -> imageUrl = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("imageUrl", "imageUrl", reader)
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // 0xfffffff9 is -1 with bits 1 and 2 cleared, so both were read; if only width came, mask0
      // stays 0xfffffffd and the else branch passes it, so height takes its default.
      if (mask0 == 0xfffffff9.toInt()) {
        // All parameters with defaults are set, invoke the constructor directly
        return NetworkStoreDetails(
            type = type,
            width = width,
            height = height,
            imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "imageUrl", reader)
        )
      } else {
        // Reflectively invoke the synthetic defaults constructor
        @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<NetworkStoreDetails> =
            this.constructorRef ?:
                NetworkStoreDetails::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaObjectType, Int::class.javaObjectType, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
        return localConstructor.newInstance(
            type,
            width,
            height,
            imageUrl ?: throw Util.missingProperty("imageUrl", "imageUrl", reader),
            mask0,
            null
        )
      }
  }

  override fun toJson(writer: JsonWriter, value: NetworkStoreDetails?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.name("width")
    nullableIntAdapter.toJson(writer, value.width)
    writer.name("height")
    nullableIntAdapter.toJson(writer, value.height)
    writer.name("imageUrl")
    stringAdapter.toJson(writer, value.imageUrl)
    writer.endObject()
  }
}
