// Stand-in for the publications SDK's events tracker: the event model, type codes, view tokens and
// the paged-publication events (handed to TjekSDK.trackEvent by the app).
package com.elrilix.sdk.eventstracker

import com.elrilix.sdk.createUUID
import java.security.MessageDigest
import java.util.Base64

class Event(val id: String, val version: Int, val timestamp: Long, val type: Int, payload: Map<String, Any>) {
    val payloadType: MutableMap<String, Any> = payload.toMutableMap()

    fun addViewToken(token: String) {
        payloadType["vt"] = token
    }
}

enum class EventType(val code: Int) {
    Dummy(0),
    PagedPublicationOpened(1),
    PagedPublicationPageOpened(2),
    OfferInteraction(3),
    Searched(5),
    FirstOfferOpenedAfterSearch(6),
    OfferOpenedAfterSearch(7),
    SearchResultsViewed(9),
    IncitoPublicationOpenedV2(11),
    BasicAnalytics(12),
}

/** Epoch seconds. */
fun timestamp(): Long = System.currentTimeMillis() / 1000

/** The first 8 bytes of the data's MD5, base64. */
fun generateViewToken(data: ByteArray): String =
    Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(data).copyOf(8))

fun pagedPublicationOpened(publicationId: String): Event =
    Event(createUUID(), 2, timestamp(), EventType.PagedPublicationOpened.code, mapOf("pp.id" to publicationId))
        .apply { addViewToken(generateViewToken(publicationId.toByteArray())) }

/** [openedAt] is when the page appeared, in epoch seconds. */
fun pagedPublicationPageOpened(publicationId: String, pageNumber: Int, openedAt: Long): Event =
    Event(
        createUUID(), 2, openedAt, EventType.PagedPublicationPageOpened.code,
        mapOf("pp.id" to publicationId, "ppp.n" to pageNumber),
    ).apply { addViewToken(generateViewToken("$publicationId$pageNumber".toByteArray())) }
