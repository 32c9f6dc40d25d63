/*
 * Shows a store's items in a fragment whose layout switches between ViewAnimator children. The
 * fetch starts in onCreate through the view model. The result arrives through the observer set up
 * in onViewCreated, which either fills the injected adapter or moves the animator to its next
 * child. The toolbar shows the store title and a back action, plus a menu item that opens a web
 * link when the store has more-info data.
 */
package com.quaritec.views.storeDetails

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewAnimator
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.quaritec.R
import com.quaritec.databinding.FragmentStoreItemsLayoutBinding
import com.quaritec.network.NetworkStatus
import com.quaritec.network.model.MoreInfo
import com.quaritec.network.model.NetworkStoreListItem
import com.quaritec.util.TjekEventFactory
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class StoreDetailsFragment : Hilt_StoreDetailsFragment() {

    @Inject
    lateinit var storeItemsAdapter: StoreItemsAdapter

    private var _binding: FragmentStoreItemsLayoutBinding? = null
    /**
     * This non-null accessor works only between onCreateView and onDestroyView; outside that
     * window it throws a NullPointerException.
     */
    private val binding get() = _binding!!

    private val viewModel: StoreDetailsViewModel by viewModels()
    private val args: StoreDetailsFragmentArgs by navArgs()
    private lateinit var viewAnimator: ViewAnimator
    private var store: NetworkStoreListItem? = null
    private var moreInfoButton: MoreInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Fetching here rather than in onViewCreated means a rebuilt view for the same fragment
        // instance, such as on return from the back stack, sends no new request.
        viewModel.refreshStoreDetails(args.store.itemsUrl)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_store_items_layout, container, false)
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view on the back stack, so dropping the binding keeps it
        // from holding destroyed views.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.listLayout.list.adapter = storeItemsAdapter
        viewAnimator = binding.viewAnimator
        binding.errorLayout.tryAgain.setOnClickListener {
            // Steps the animator back from the error child to the previous one and requests the
            // data again.
            viewAnimator.showPrevious()
            viewModel.refreshStoreDetails(args.store.itemsUrl)
        }

        // Observing is tied to the view lifecycle, and a value posted before the view existed is
        // delivered when observation starts.
        viewModel.getStoreDetailsObserver().observe(viewLifecycleOwner) { response ->
            when (response) {
                is NetworkStatus.Success -> {
                    // A success without a body is ignored and leaves the animator where it is.
                    val body = response.data ?: return@observe
                    if (body.items.isNotEmpty()) {
                        // Replaces the whole list, so the adapter gets a full data-set refresh.
                        storeItemsAdapter.clear()
                        storeItemsAdapter.addAll(body.items)
                        storeItemsAdapter.notifyDataSetChanged()
                    } else {
                        // An empty item list moves to the next child, just as an error does.
                        viewAnimator.showNext()
                    }
                }
                is NetworkStatus.Error -> viewAnimator.showNext()
            }
        }

        store = args.store
        binding.toolbar.setTitle(store?.title)

        // The menu is inflated only when more-info data exists, so the besok item exists only
        // then.
        store?.moreInfoButton?.let {
            moreInfoButton = it
            binding.toolbar.inflateMenu(R.menu.store)
            binding.toolbar.menu.findItem(R.id.besok).isVisible = true
        }

        binding.toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.besok -> {
                    // Only the "web" type with a non-empty URL opens a browser. Every click,
                    // handled or not, is still reported as consumed.
                    if(moreInfoButton?.type == "web") {
                        val url = moreInfoButton?.webUrl ?: ""
                        if (url.isEmpty()) {
                            return@setOnMenuItemClickListener true
                        }

                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                    }
                }
                android.R.id.home -> {
                    findNavController().navigateUp()
                }
            }
            true
        }

        binding.toolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }

        TjekEventFactory.trackAnalyticsEventScreenOpened("store-items", store?.title)
    }
}
