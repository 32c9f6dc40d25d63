/*
 * Shows the store list, reloading it on first display, on stale data, on pull-to-refresh or on
 * retry, and switches between the list and an error layout according to the view model's network
 * status. Tapping a store opens a web view, opens store details, or asks the view model for that
 * store's publications. The publications observer then picks a destination and uses the item saved
 * by the click handler. The click also sets a flag that the next onResume passes to the
 * activity-scoped view model, so the click must happen before that resume.
 */
package com.quaritec.views.storeList

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController

import com.quaritec.R
import com.quaritec.activity.IncitoPublicationActivity
import com.quaritec.activity.QuaritecViewModel
import com.quaritec.activity.WebViewActivity
import com.quaritec.databinding.FragmentStoresListBinding
import com.quaritec.network.NetworkStatus
import com.quaritec.network.model.NetworkStoreListItem
import com.quaritec.util.Settings
import com.quaritec.util.TjekEventFactory
import com.elrilix.sdk.api.models.PublicationV2
import com.elrilix.sdk.api.remote.PaginatedResponse
import com.elrilix.sdk.api.remote.ResponseType

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class StoresListFragment : Hilt_StoresListFragment() {

    /**
     * Fragment-scoped; supplies the store list and publication LiveData observed in onViewCreated.
     */
    private val viewModel: StoresListViewModel by viewModels()
    /**
     * Activity-scoped and shared beyond this fragment; it receives the review-request flag in
     * onResume.
     */
    private val quaritecViewModel: QuaritecViewModel by activityViewModels()

    @Inject
    lateinit var settings: Settings

    @Inject
    lateinit var listAdapter: MyListAdapter

    /**
     * Saved at click time because the later publications response does not carry the store; it is
     * passed as the "store" argument when navigating to the pages fragment.
     */
    private var selectedStoreListItem: NetworkStoreListItem? = null
    /**
     * Set when the detail view is opened and reported once in onResume as the review-request flag,
     * then cleared, so it fires for one return only.
     */
    private var openStore = false

    private var _binding: FragmentStoresListBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentStoresListBinding.inflate(inflater, container, false)
        // The adapter is injected and outlives the view, so it is attached here and detached in
        // onDestroyView.
        binding.list.adapter = listAdapter
        binding.swipeRefreshLayout.setOnRefreshListener {
            viewModel.loadStores()
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clear adapter
        binding.list.adapter = null
        // Nulled only after the adapter is detached, because reading binding throws once _binding
        // is null.
        _binding = null
    }

    override fun onResume() {
        super.onResume()

        TjekEventFactory.trackAnalyticsEventScreenOpened("stores", null)
        quaritecViewModel.setShowReviewRequest(openStore)
        openStore = false
        // An empty adapter means nothing has been loaded yet. The spinner is switched on by hand
        // because no swipe started this load, and the data observer switches it off.
        if(listAdapter.isEmpty() || viewModel.shouldRefreshStores()) {
            viewModel.loadStores()
            binding.swipeRefreshLayout.isRefreshing = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.data.observe(viewLifecycleOwner) { status ->
            if (status is NetworkStatus.Success) {
                binding.swipeRefreshLayout.isRefreshing = false
                val data = status.data
                // A success with null data is shown the same way as an error: the list is hidden
                // and the error layout appears.
                if(data != null) {
                    binding.errorLayout.root.visibility = View.GONE
                    binding.list.visibility = View.VISIBLE
                    listAdapter.submitList(data.stores)
                } else {
                    binding.errorLayout.root.visibility = View.VISIBLE
                    binding.list.visibility = View.GONE
                }
            } else if (status is NetworkStatus.Error) {
                binding.swipeRefreshLayout.isRefreshing = false
                binding.errorLayout.root.visibility = View.VISIBLE
                binding.list.visibility = View.GONE
            }
        }

        // Items with viewType "web" open WebViewActivity with the item as the "store" extra. For
        // other items, a null or empty businessId navigates straight to details, and a present one
        // starts a publication fetch that the publications observer handles.
        listAdapter.clickListener.onItemClick = { item ->
            selectedStoreListItem = item
            val intent = Intent()
            if (item.viewType == "web") {
                intent.setClassName(requireContext(), WebViewActivity::class.java.name)
                intent.putExtra("store", item)
                startActivity(intent)
            } else {
                openStore = true
                // Only stores that are not highlighted increase the catalog count.
                if (!item.highlighted)
                    settings.increaseCatalogCount()
                if (item.businessId.isNullOrEmpty()) {
                    findNavController().navigate(
                        StoresListFragmentDirections.actionStoreListToStoreDetails(
                            item
                        )
                    )
                } else {
                    // Nothing navigates here; navigation waits for viewModel.publications to emit.
                    viewModel.getPublications(arrayOf(item.businessId))
                }
            }
        }

        binding.toolbar.setOnMenuItemClickListener { menuItem: MenuItem ->
            when (menuItem.itemId) {
                R.id.action_settings -> {
                    // Settings is the only action handled; returning false for other items leaves
                    // them to other handlers.
                    findNavController().navigate(R.id.action_stores_list_to_settings)
                    true
                }
                else -> false
            }
        }

        binding.errorLayout.tryAgain.setOnClickListener { viewModel.loadStores() }

        viewModel.publications.observe(viewLifecycleOwner) { response ->
            if (response is ResponseType.Success) {
                // The success payload is treated as a paginated response whose results are
                // publications.
                val pages = (response.data as PaginatedResponse<*>)
                @Suppress("UNCHECKED_CAST")
                val publications = pages.results as List<PublicationV2>
                // With no publications, the pages fragment gets only the store. If the first
                // publication has an Incito version, all publications go to
                // IncitoPublicationActivity. Otherwise the pages fragment also gets the first
                // publication's id and the full array.
                if (publications.isEmpty()) {
                    findNavController().navigate(
                        R.id.action_store_list_to_publication_pages_fragment, bundleOf(
                            "store" to selectedStoreListItem,
                        )
                    )
                } else if (publications[0].hasIncitoPublication) {
                    IncitoPublicationActivity.start(
                        requireContext(),
                        publications.toTypedArray()
                    )
                } else {
                    findNavController().navigate(
                        R.id.action_store_list_to_publication_pages_fragment, bundleOf(
                            "store" to selectedStoreListItem,
                            "publicationId" to publications[0].id,
                            "publications" to publications.toTypedArray(),
                        )
                    )
                }
            } else if (response is ResponseType.Error) {
                // A failed fetch only shows a short toast; the list and the navigation state stay
                // as they are.
                Toast.makeText(requireContext(), getString(R.string.failed_to_load_desc), Toast.LENGTH_SHORT).show()
            }
        }
    }

}
