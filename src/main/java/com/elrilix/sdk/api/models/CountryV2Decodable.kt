/*
 * Country model holding only an id; Moshi generates its JSON adapter.
 */
package com.elrilix.sdk.api.models

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class CountryV2Decodable(
    val id: String
)
