/*
 * Callback for a publication chosen from a multi-publication view.
 */
package com.quaritec.views.multiPublication

import com.elrilix.sdk.api.models.PublicationV2

interface MultiPublicationPickListener {
    fun onPublicationClicked(publication: PublicationV2)
}
