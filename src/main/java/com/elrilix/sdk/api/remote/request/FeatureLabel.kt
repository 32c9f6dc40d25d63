/*
 * Declares the key/value pair that Moshi turns into and from a JSON object, with defaults used
 * when a field is missing.
 */
package com.elrilix.sdk.api.remote.request

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class FeatureLabel(
    val key: String = "",
    val value: Float = 0.0f
)
