/*
 * Wraps the JSON object whose required "items" array holds store details, with a generated Moshi
 * adapter.
 */
package com.quaritec.network.model.response

import com.quaritec.network.model.NetworkStoreDetails
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkStoreDetailsResponse(
    @Json(name = "items")
    val items: List<NetworkStoreDetails>
)
