package com.quaritec.network.model.response

import com.quaritec.network.model.NetworkStoreListItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Both the property and the JSON key are "stores". The list is required.
 */
@JsonClass(generateAdapter = true)
data class NetworkStoreListResponse(
    @Json(name = "stores")
    val stores: List<NetworkStoreListItem>
)
