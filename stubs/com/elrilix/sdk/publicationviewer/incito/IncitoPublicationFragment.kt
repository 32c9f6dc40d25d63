// Stand-in for the publications SDK's Incito viewer (a renderer): shows the callback's loader view,
// then the publication from TjekAPI plainly (label and one view per page, no images) or the callback's
// error view for an unknown id, and reports the scroll progress to the listener.
package com.elrilix.sdk.publicationviewer.incito

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.elrilix.sdk.api.TjekAPI
import com.elrilix.sdk.api.models.IncitoOffer
import com.elrilix.sdk.api.models.PublicationV2
import com.elrilix.sdk.api.remote.ResponseType
import com.elrilix.sdk.publicationviewer.LoaderAndErrorScreenCallback
import com.elrilix.sdk.publicationviewer.paged.utils.UnitUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

interface IncitoEventListener {
    fun onOfferClick(incitoOffer: IncitoOffer, publication: PublicationV2?)

    fun onOfferListReady(offers: Map<IncitoOffer, PublicationV2>)

    fun onOfferLongClick(incitoOffer: IncitoOffer, publication: PublicationV2?)

    fun onProgressChanged(progress: Float, verticalScrollOffset: Int)
}

/** The stand-in renderer has no options. */
class IncitoPublicationConfiguration

class IncitoPublicationFragment : Fragment() {
    private var eventListener: IncitoEventListener? = null
    private var screenCallback: LoaderAndErrorScreenCallback? = null

    fun setIncitoEventListener(listener: IncitoEventListener) {
        eventListener = listener
    }

    fun setCustomScreenCallback(callback: LoaderAndErrorScreenCallback) {
        screenCallback = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val root = view as FrameLayout
        screenCallback?.let { root.addView(it.showLoaderScreen(null)) }
        val id = requireArguments().getString(ARG_ID)
        // Main, not Main.immediate: the loader stays on screen until the main looper runs the load.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            val response = TjekAPI.getPublicationPages(id)
            root.removeAllViews()
            when (response) {
                is ResponseType.Success -> root.addView(content(TjekAPI.publication(id)!!.label, response.data.size))
                is ResponseType.Error -> screenCallback?.let { root.addView(it.showErrorScreen(null, response)) }
            }
        }
    }

    private fun content(label: String, pageCount: Int): View {
        val ctx = requireContext()
        val list = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL }
        list.addView(TextView(ctx).apply { text = label })
        repeat(pageCount) { n ->
            list.addView(TextView(ctx).apply { text = "${n + 1}" }, LinearLayout.LayoutParams(MATCH_PARENT, UnitUtils.dpToPx(400, ctx)))
        }
        return ScrollView(ctx).apply {
            addView(list)
            setOnScrollChangeListener { _, _, scrollY, _, _ ->
                val range = list.height - height
                eventListener?.onProgressChanged(if (range > 0) scrollY.toFloat() / range else 1f, scrollY)
            }
        }
    }

    companion object {
        private const val ARG_ID = "publicationId"

        fun newInstance(id: String, configuration: IncitoPublicationConfiguration): IncitoPublicationFragment =
            IncitoPublicationFragment().apply { arguments = bundleOf(ARG_ID to id) }
    }
}
