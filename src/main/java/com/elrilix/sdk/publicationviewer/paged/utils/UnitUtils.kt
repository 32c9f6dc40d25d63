/*
 * Scales dp values by the context's display density to get pixel counts.
 */
package com.elrilix.sdk.publicationviewer.paged.utils

import android.content.Context

/**
 * Results truncate toward zero, so 3 dp at density 1.5 gives 4 px.
 */
internal object UnitUtils {
    // convert dp to px
    @JvmStatic
    fun dpToPx(@Suppress("SameParameterValue") dp: Int, ctx: Context) =
        (dp * ctx.resources.displayMetrics.density).toInt()
}
