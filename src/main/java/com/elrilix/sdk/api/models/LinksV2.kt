/*
 * Holds a single optional webshop link that Moshi reads from JSON.
 */
package com.elrilix.sdk.api.models

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
internal data class LinksV2(
  val webshop: String?
)
