package com.elrilix.sdk.api.models

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Internal class wrapping an [OfferV4Decodable].
 */
@Keep
@JsonClass(generateAdapter = true)
internal data class OfferV4DecodableContainer(
    val offer: OfferV4Decodable
)
