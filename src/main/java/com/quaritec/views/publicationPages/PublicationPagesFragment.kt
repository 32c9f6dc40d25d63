/*
 * Shows a publication's pages as a vertical list for one store. A toolbar holds the store title,
 * an optional web link and, when the arguments carry more than one publication, a picker that
 * opens a bottom sheet. Store and publications are read in onCreate, before onViewCreated builds
 * the toolbar, and initToolbar relies on that order. The view model loads pages for the current
 * publicationId; its observed response either fills the adapter or moves a ViewAnimator to another
 * child. Scrolling and resuming pass the visible item range to the view model, and pausing asks it
 * to send its visible-page events.
 */
package com.quaritec.views.publicationPages

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewAnimator
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quaritec.R
import com.quaritec.databinding.FragmentPublicationPagesLayoutBinding
import com.quaritec.network.model.MoreInfo
import com.quaritec.network.model.NetworkStoreListItem
import com.quaritec.util.TjekEventFactory
import com.quaritec.views.multiPublication.MultiPublicationPicksBottomSheetDialog
import com.quaritec.views.multiPublication.PublicationPicksBottomSheetDialogListener
import com.elrilix.sdk.TjekSDK
import com.elrilix.sdk.api.models.PublicationV2
import com.elrilix.sdk.api.remote.ResponseType
import com.elrilix.sdk.eventstracker.pagedPublicationOpened
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint
class PublicationPagesFragment : Hilt_PublicationPagesFragment(),
    PublicationPicksBottomSheetDialogListener {

    /**
     * Set only between onCreateView and onDestroyView; the binding getter throws through !!
     * outside that window, so callbacks that use it must run while the view exists.
     */
    private var _binding: FragmentPublicationPagesLayoutBinding? = null
    private val binding get() = _binding!!
    private val viewModel by viewModels<PublicationPagesViewModel>()
    @Inject
    lateinit var pagesRecyclerViewAdapter: PagesRecyclerViewAdapter
    /**
     * Assigned from the navigation arguments in onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var store: NetworkStoreListItem
    /**
     * Starts null, is filled from the arguments in onViewCreated and is replaced on every pick, so
     * retries, tracking and the picker follow the latest choice.
     */
    private var publicationId: String? = null
    private val args by navArgs<PublicationPagesFragmentArgs>()
    private lateinit var viewAnimator: ViewAnimator
    private var publications: Array<PublicationV2> = arrayOf()
    private var moreInfoButton: MoreInfo? = null
    /**
     * Both start at NO_POSITION (-1) and are overwritten on each trackVisiblePages call.
     */
    private var firstVisibleItem = RecyclerView.NO_POSITION
    private var lastVisibleItem = RecyclerView.NO_POSITION

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_publication_pages_layout,
            container, false
        )

        return binding.root
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read here rather than in onViewCreated because initToolbar, which runs from
        // onViewCreated, needs store and publications already set; a null publications argument
        // becomes an empty array, which keeps the picker hidden.
        store = args.store
        publications = args.publications ?: arrayOf()
    }

    override fun onResume() {
        super.onResume()

        // Passes the current range again on return, since onPause handed the earlier data to the
        // view model for sending.
        trackVisiblePages()
    }

    override fun onPause() {
        super.onPause()
        viewModel.sendVisiblePagesEvents()
    }

    private fun initToolbar() {
        binding.toolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }

        binding.toolbar.title = store.title
        binding.toolbar.inflateMenu(R.menu.store)
        // The web item stays hidden unless the store supplies a more-info button, which is kept in
        // a field for the click handler below.
        store.moreInfoButton?.also {
            moreInfoButton = it
            binding.toolbar.menu.findItem(R.id.besok).isVisible = true
        }

        // The picker appears only for two or more publications, and its action view shows the
        // count. The action view gets its own click listener, which opens the same bottom sheet as
        // the picker branch of the menu listener.
        if (publications.size > 1) {
            val pickerItem = binding.toolbar.menu.findItem(R.id.picker)
            pickerItem.isVisible = true
            pickerItem.setActionView(R.layout.layout_catalog_action)
            val pickerLayout = pickerItem.actionView as ConstraintLayout
            val countMenuItem = pickerLayout.findViewById<AppCompatTextView>(R.id.catalogs_count)
            countMenuItem.text = "${publications.size}"
            pickerItem.actionView?.setOnClickListener {
                showBottomSheetDialog()
            }
        }

        binding.toolbar.setOnMenuItemClickListener {
            if (it.itemId == R.id.besok) {
                // Only a "web" type opens anything; a null or empty URL consumes the click without
                // starting an activity, and other types do nothing.
                if (moreInfoButton?.type == "web") {
                    val uri: Uri = Uri.parse(moreInfoButton?.webUrl ?: "")
                    val browserIntent = if (moreInfoButton?.webUrl.isNullOrEmpty()) {
                        return@setOnMenuItemClickListener true
                    } else {
                        Intent(Intent.ACTION_VIEW, uri)
                    }
                    startActivity(browserIntent)
                }
            } else if (it.itemId == android.R.id.home) {
                findNavController().navigateUp()
            } else if (it.itemId == R.id.picker) {
                showBottomSheetDialog()
            }

            // Every item click is reported as handled.
            return@setOnMenuItemClickListener true
        }
    }

    private fun showBottomSheetDialog() {
        // Passes the current id and this fragment as listener, so the user's choice comes back
        // through onPublicationPicked.
        MultiPublicationPicksBottomSheetDialog(publicationId!!, publications, this).show(
            requireActivity().supportFragmentManager,
            "publicationPicksBottomSheetDialog"
        )
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initToolbar()

        binding.listLayout.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.listLayout.recyclerView.adapter = pagesRecyclerViewAdapter
        binding.listLayout.recyclerView.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                trackVisiblePages()
            }
        })

        viewAnimator = binding.viewAnimator

        binding.errorLayout.tryAgain.setOnClickListener {
            // Steps back one child and loads the publication again.
            viewAnimator.showPrevious()
            publicationId?.also { viewModel.loadPublicationPages(it) }
        }

        binding.noDataLayout.back.setOnClickListener {
            findNavController().navigateUp()
        }

        publicationId = args.publicationId
        // With no id nothing is loaded; the animator moves two children forward and the store icon
        // is loaded into the no-data layout.
        if (publicationId.isNullOrEmpty()) {
            viewAnimator.showNext()
            viewAnimator.showNext()

            Glide.with(this).load(store.iconUrl).into(binding.noDataLayout.companyLogo)
        } else {
            publicationId?.also { viewModel.loadPublicationPages(it) }
        }

        viewModel.publicationPagesObserver.observe(viewLifecycleOwner) {
            when (it) {
                is ResponseType.Success -> {
                    // An empty list moves one child forward. A non-empty list sets the label to
                    // "1/n", shows it, submits the pages and fires the opened events, so those
                    // events fire on every successful non-empty load, including after picks and
                    // retries.
                    if (it.data.isEmpty()) {
                        viewAnimator.showNext()
                    } else {
                        updatePageNumber(1, it.data.size)
                        binding.pageNumber.visibility = View.VISIBLE
                        pagesRecyclerViewAdapter.submitList(it.data)
                        trackEvents()
                    }
                }

                is ResponseType.Error -> {
                    // An error also moves one child forward; the try-again button steps back and
                    // loads again.
                    viewAnimator.showNext()
                    Timber.e(it.message)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onPublicationPicked(publication: PublicationV2) {
        // Updated before loading so that a retry, the tracking calls and the next picker opening
        // all use the new id.
        publicationId = publication.id

        viewModel.loadPublicationPages(publication.id)
    }

    private fun trackEvents() {
        publicationId?.apply {
            TjekEventFactory.trackAnalyticsEventScreenOpened("paged-publication", this)
            TjekSDK.trackEvent(pagedPublicationOpened(this))
        }
    }

    private fun trackVisiblePages() {
        // The cast is nullable, so a recycler without a layout manager skips tracking.
        val layoutManager = binding.listLayout.recyclerView.layoutManager as LinearLayoutManager?
        layoutManager?.apply {
            firstVisibleItem = findFirstVisibleItemPosition()
            lastVisibleItem = findLastVisibleItemPosition()

            viewModel.calculateVisibleTime(firstVisibleItem, lastVisibleItem)
            // Converts the zero-based index to a one-based page: with index 2 first completely
            // visible and 10 items, the label reads "3/10".
            updatePageNumber(
                findFirstCompletelyVisibleItemPosition() + 1,
                pagesRecyclerViewAdapter.itemCount
            )
        }
    }

    private fun updatePageNumber(page: Int, size: Int) {
        // When no item is completely visible, the position is -1 and page becomes 0, so the label
        // keeps its previous value.
        if (page <= 0) {
            return
        }

        binding.pageNumber.text = "$page/$size"
    }
}
