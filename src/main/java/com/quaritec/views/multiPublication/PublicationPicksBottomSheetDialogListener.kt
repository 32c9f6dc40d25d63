/*
 * Callback for a publication picked in a bottom sheet dialog.
 */
package com.quaritec.views.multiPublication

import com.elrilix.sdk.api.models.PublicationV2

interface PublicationPicksBottomSheetDialogListener {
    fun onPublicationPicked(publication: PublicationV2)
}
