// Stand-in for the publications SDK's screen callback: the views a viewer shows while loading and on error.
package com.elrilix.sdk.publicationviewer

import android.view.View
import com.elrilix.sdk.api.models.BrandingV2
import com.elrilix.sdk.api.remote.ResponseType

interface LoaderAndErrorScreenCallback {
    fun showErrorScreen(branding: BrandingV2?, error: ResponseType.Error): View

    fun showLoaderScreen(branding: BrandingV2?): View
}
