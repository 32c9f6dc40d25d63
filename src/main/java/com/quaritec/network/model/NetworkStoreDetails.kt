package com.quaritec.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkStoreDetails(
    @Json(name = "type")
    val type: String?,
    @Json(name = "width")
    val width: Int? = null,
    @Json(name = "height")
    val height: Int? = null,
    @Json(name = "imageUrl")
    val imageUrl: String
)
