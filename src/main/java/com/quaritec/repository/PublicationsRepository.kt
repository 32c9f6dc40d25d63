/*
 * Loads publications near the stored location, and the pages of a single publication, from
 * TjekAPI. Each response is posted to its own SingleLiveEvent, and the two loads need no order
 * between them.
 */
package com.quaritec.repository

import com.quaritec.util.Settings
import com.quaritec.util.SingleLiveEvent
import com.elrilix.sdk.api.TjekAPI
import com.elrilix.sdk.api.models.Coordinate
import com.elrilix.sdk.api.models.PublicationPageV2
import com.elrilix.sdk.api.remote.ResponseType
import com.elrilix.sdk.api.remote.request.LocationQuery

class PublicationsRepository(private val settings: Settings) {

    /**
     * The type is star-projected, so observers get a ResponseType with no fixed payload type.
     */
    val publications = SingleLiveEvent<ResponseType<*>>()

    val publicationPages = SingleLiveEvent<ResponseType<List<PublicationPageV2>>>()

    suspend fun loadPublications(storeIds: Array<String>?) {
        // settings.location is read at call time, so the query uses the location stored when
        // loading starts. Its first and second values go to Coordinate in that order.
        publications.postValue(TjekAPI.getPublications(
            systemIds = storeIds,
            query = LocationQuery(
                Coordinate(
                    settings.location.first,
                    settings.location.second)
            )
        ))
    }

    suspend fun loadPublicationPages(publicationId: String?) {
        publicationPages.postValue(TjekAPI.getPublicationPages(publicationId))
    }
}
