// Stand-in for the publications SDK's API: answers from publications.json beside this file, loaded
// as a classpath resource (the build copies stubs/**/*.json to the classes). Each entry gives a
// publication of a business (businessId) and its page image base URLs (view/zoom/thumb.jpg under each).
package com.elrilix.sdk.api

import com.elrilix.sdk.api.models.ImageUrlsV2
import com.elrilix.sdk.api.models.PublicationPageV2
import com.elrilix.sdk.api.models.PublicationV2
import com.elrilix.sdk.api.models.ValidityPeriod
import com.elrilix.sdk.api.remote.PaginatedResponse
import com.elrilix.sdk.api.remote.ResponseType
import com.elrilix.sdk.api.remote.request.LocationQuery
import java.time.OffsetDateTime
import org.json.JSONArray

object TjekAPI {
    private class Entry(val businessId: String, val publication: PublicationV2, val pages: List<PublicationPageV2>)

    private val entries: List<Entry> by lazy {
        val json = JSONArray(TjekAPI::class.java.getResourceAsStream("publications.json")!!.reader().use { it.readText() })
        List(json.length()) { i ->
            val o = json.getJSONObject(i)
            val urls = o.getJSONArray("pages")
            val pages = List(urls.length()) { n ->
                val base = urls.getString(n)
                PublicationPageV2(ImageUrlsV2("$base/view.jpg", "$base/zoom.jpg", "$base/thumb.jpg"))
            }
            val range = ValidityPeriod(OffsetDateTime.parse(o.getString("runFrom")), OffsetDateTime.parse(o.getString("runTill")))
            Entry(
                o.getString("businessId"),
                PublicationV2(o.getString("id"), o.getString("label"), range, pages[0].images, o.getBoolean("incito")),
                pages,
            )
        }
    }

    internal fun publication(id: String?): PublicationV2? = entries.find { it.publication.id == id }?.publication

    /** Publications of the given business ids (all when null), in file order. */
    suspend fun getPublications(systemIds: Array<String>?, query: LocationQuery): ResponseType<PaginatedResponse<PublicationV2>> =
        ResponseType.Success(PaginatedResponse(entries.filter { systemIds?.contains(it.businessId) ?: true }.map { it.publication }))

    suspend fun getPublicationPages(publicationId: String?): ResponseType<List<PublicationPageV2>> =
        entries.find { it.publication.id == publicationId }?.let { ResponseType.Success(it.pages) }
            ?: ResponseType.Error("Publication not found: $publicationId")
}
