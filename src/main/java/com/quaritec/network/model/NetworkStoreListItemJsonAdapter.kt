/*
 * Reads and writes NetworkStoreListItem JSON objects with Moshi, handing each value to a String,
 * nullable String, nullable MoreInfo or Boolean adapter taken from the Moshi instance. fromJson
 * fills twelve local slots and uses a bit mask to record which optional properties appeared. If
 * every optional property was present, it builds the item with the ordinary constructor. Otherwise
 * it calls the synthetic defaults constructor through reflection, which is looked up once and kept
 * in constructorRef. toJson writes every property under the same names, in the order of the
 * options list.
 */
package com.quaritec.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NetworkStoreListItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkStoreListItem>() {
    /**
     * The position of each name is the index selectName returns, so this order and the when
     * branches in fromJson must stay in step; for example "itemsUrl" at index 7 fills result7.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "viewType",
        "subtitle", "offersUpdatedAt", "title", "info", "moreInfoButton", "itemsUrl",
        "iconUrl", "highlighted", "webUrl", "businessId")

    /**
     * This adapter is shared by id and itemsUrl, the only properties fromJson treats as required.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "viewType")

    private val nullableMoreInfoAdapter: JsonAdapter<MoreInfo?> =
        moshi.adapter(MoreInfo::class.java, emptySet(), "moreInfoButton")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "highlighted")

    @Volatile
    private var constructorRef: Constructor<NetworkStoreListItem>? = null

    /**
     * Capacity 42 is the exact length of the result: 21 characters of prefix, 20 of class name and
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("NetworkStoreListItem").append(')')
    }

    override fun fromJson(reader: JsonReader): NetworkStoreListItem {
        var result0: String? = null
        var result1: String? = null
        var result2: String? = null
        var result3: String? = null
        var result4: String? = null
        var result5: String? = null
        var result6: MoreInfo? = null
        var result7: String? = null
        var result8: String? = null
        // This starts as false rather than null, so the reflective call can unbox it into the
        // primitive boolean parameter when highlighted is absent; bit 9 stays set, so the
        // constructor uses the default instead.
        var result9: Boolean? = false
        var result10: String? = null
        var result11: String? = null
        // All 32 bits start set, and reading an optional property clears the bit at its option
        // index, so a set bit means "absent, use the default"; bits 0 and 7 are never cleared.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated name reassigns its slot, so the last occurrence wins.
            when (reader.selectName(options)) {
                // An explicit JSON null fails here at once; a missing id fails only after the
                // whole object is read.
                0 -> result0 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                    "id", reader)
                1 -> {
                    result1 = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value read is null, so an explicit null
                    // overrides the default while an absent name keeps it.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    result2 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    result3 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    result4 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    result5 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    result6 = nullableMoreInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> result7 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itemsUrl",
                    "itemsUrl", reader)
                8 -> {
                    result8 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    result9 = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("highlighted",
                        "highlighted", reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    result10 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    result11 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value is skipped as a whole, so unknown nested objects or arrays are
                    // consumed too.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffff081 is the all-set mask with bits 1–6 and 8–11 cleared, so it matches only when
        // all ten optional properties were seen. With only id, itemsUrl and title present the mask
        // is 0xffffffef, which takes the reflective branch.
        if (mask0 == 0xfffff081.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return NetworkStoreListItem(
                id = result0 ?: throw Util.missingProperty("id", "id", reader),
                viewType = result1,
                subtitle = result2,
                offersUpdatedAt = result3,
                title = result4,
                info = result5,
                moreInfoButton = result6,
                itemsUrl = result7 ?: throw Util.missingProperty("itemsUrl", "itemsUrl", reader),
                iconUrl = result8,
                highlighted = result9!!,
                webUrl = result10,
                businessId = result11
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<NetworkStoreListItem> =
                this.constructorRef ?:
                NetworkStoreListItem::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, MoreInfo::class.java, String::class.java, String::class.java,
                    Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The mask tells the synthetic constructor which parameters get defaults, and the
            // trailing null fills its marker parameter.
            return localConstructor.newInstance(
                result0 ?: throw Util.missingProperty("id", "id", reader),
                result1,
                result2,
                result3,
                result4,
                result5,
                result6,
                result7 ?: throw Util.missingProperty("itemsUrl", "itemsUrl", reader),
                result8,
                result9,
                result10,
                result11,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: NetworkStoreListItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null properties are passed on too; whether their names appear depends on the writer's
        // serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("viewType")
        nullableStringAdapter.toJson(writer, value.viewType)
        writer.name("subtitle")
        nullableStringAdapter.toJson(writer, value.subtitle)
        writer.name("offersUpdatedAt")
        nullableStringAdapter.toJson(writer, value.offersUpdatedAt)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("info")
        nullableStringAdapter.toJson(writer, value.info)
        writer.name("moreInfoButton")
        nullableMoreInfoAdapter.toJson(writer, value.moreInfoButton)
        writer.name("itemsUrl")
        stringAdapter.toJson(writer, value.itemsUrl)
        writer.name("iconUrl")
        nullableStringAdapter.toJson(writer, value.iconUrl)
        writer.name("highlighted")
        booleanAdapter.toJson(writer, value.highlighted)
        writer.name("webUrl")
        nullableStringAdapter.toJson(writer, value.webUrl)
        writer.name("businessId")
        nullableStringAdapter.toJson(writer, value.businessId)
        writer.endObject()
    }
}
