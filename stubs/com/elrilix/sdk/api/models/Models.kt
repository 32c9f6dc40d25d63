// Stand-in for the publications SDK's models: the fields the app, the stand-in API and the
// checked-in JSON adapters use.
package com.elrilix.sdk.api.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.time.OffsetDateTime
import kotlinx.parcelize.Parcelize

@Parcelize
data class PublicationV2(
    val id: String,
    val label: String,
    val runDateRange: ValidityPeriod,
    val frontPageImages: ImageUrlsV2,
    val hasIncitoPublication: Boolean,
) : Parcelable

@Parcelize
data class ValidityPeriod(
    override val start: OffsetDateTime,
    override val endInclusive: OffsetDateTime,
) : ClosedRange<OffsetDateTime>, Parcelable

data class PublicationPageV2(val images: ImageUrlsV2)

@Parcelize
@JsonClass(generateAdapter = true)
data class ImageUrlsV2(val view: String?, val zoom: String?, val thumb: String?) : Parcelable

data class Coordinate(val latitude: Double, val longitude: Double)

@JsonClass(generateAdapter = true)
data class BusinessV2Decodable(
    val id: String,
    val name: String,
    val website: String?,
    val description: String?,
    val descriptionMarkdown: String?,
    val logoOnWhite: String,
    val color: String?,
    val pageFlip: PageFlipV2,
    val country: CountryV2Decodable,
)

@JsonClass(generateAdapter = true)
data class StoreV2Decodable(
    val id: String,
    val street: String?,
    val city: String?,
    val zipCode: String?,
    val country: CountryV2Decodable,
    val latitude: Double,
    val longitude: Double,
    val businessId: String,
    val branding: BrandingV2,
    val contact: String?,
    val openingHours: List<OpeningHoursDecodable>?,
)

// Only named as types by the app and the adapters; no field of them is read.
class BrandingV2
class PageFlipV2
class OpeningHoursDecodable
class OfferV4Decodable
class IncitoOffer
