/*
 * Shows one of the publications passed in the intent inside an Incito fragment, with a toolbar
 * picker for switching when there is more than one. start() puts the array into the intent, and
 * onCreate reads it back. onCreate then either loads the first publication or gives a fragment
 * restored after recreation its listeners again. A pick from the bottom sheet comes back through
 * onPublicationPicked, sets publicationId and replaces the fragment. The id is saved across
 * recreation, and progress callbacks update a percentage label.
 */
package com.quaritec.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.quaritec.R
import com.quaritec.databinding.ActivityIncitoPublicationLayoutBinding
import com.quaritec.util.TjekEventFactory
import com.quaritec.views.multiPublication.MultiPublicationPicksBottomSheetDialog
import com.quaritec.views.multiPublication.PublicationPicksBottomSheetDialogListener
import com.elrilix.sdk.api.models.BrandingV2
import com.elrilix.sdk.api.models.IncitoOffer
import com.elrilix.sdk.api.models.PublicationV2
import com.elrilix.sdk.api.remote.ResponseType
import com.elrilix.sdk.publicationviewer.LoaderAndErrorScreenCallback
import com.elrilix.sdk.publicationviewer.incito.IncitoEventListener
import com.elrilix.sdk.publicationviewer.incito.IncitoPublicationConfiguration
import com.elrilix.sdk.publicationviewer.incito.IncitoPublicationFragment

class IncitoPublicationActivity : BaseActivity(), PublicationPicksBottomSheetDialogListener, IncitoEventListener {

    /**
     * Supplies custom loader and error views to every fragment this activity creates or restores.
     * The error view's retry button reloads whatever publicationId is current at the time of the
     * click.
     */
    private val loaderAndErrorScreenCallback = object : LoaderAndErrorScreenCallback {
        override fun showErrorScreen(
            branding: BrandingV2?,
            error: ResponseType.Error
        ): View {
            val errorView: View =
                LayoutInflater.from(applicationContext)
                    .inflate(R.layout.error_layout, null)
            val buttonTryAgain = errorView.findViewById<Button>(R.id.try_again)
            buttonTryAgain.setOnClickListener {
                loadIncitoFragment()
            }
            return errorView
        }

        override fun showLoaderScreen(branding: BrandingV2?): View {
            return LayoutInflater.from(applicationContext)
                .inflate(R.layout.layout_incito_loading, null)
        }
    }

    private lateinit var binding: ActivityIncitoPublicationLayoutBinding
    private lateinit var publicationId: String
    private var incitoFragment: IncitoPublicationFragment? = null

    private var publications: Array<PublicationV2> = arrayOf()

    private fun loadIncitoFragment() {
        // Needs publicationId set beforehand. A screen-opened event is tracked on every call, so
        // retries and picks are counted too.
        TjekEventFactory.trackAnalyticsEventScreenOpened("incito-publication", publicationId)
        incitoFragment = IncitoPublicationFragment.newInstance(publicationId, publicationConfiguration)
        incitoFragment?.let {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.incitoPublication, it, PUBLICATION_FRAGMENT_TAG)
                .commit()
            it.setIncitoEventListener(this)
            it.setCustomScreenCallback(loaderAndErrorScreenCallback)
        }

        // Resets the label until the new fragment reports progress.
        binding.pageNumber.text = "0%"
    }

    override fun onPublicationPicked(publication: PublicationV2) {
        publicationId = publication.id
        loadIncitoFragment()
    }

    /**
     * The same configuration object is passed to every fragment instance created.
     */
    private var publicationConfiguration = IncitoPublicationConfiguration()

    private fun showBottomSheetDialog() {
        // Gets the current id, the full array and this activity as listener, so the chosen
        // publication comes back through onPublicationPicked.
        MultiPublicationPicksBottomSheetDialog(
            publicationId,
            publications,
            this
        )
            .show(supportFragmentManager, "publicationPicksBottomSheetDialog")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIncitoPublicationLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
        // A fragment found by tag means the activity is being recreated. The existing fragment is
        // kept and gets its listener and screen callback again; the publications are read from the
        // intent either way.
        incitoFragment = supportFragmentManager.findFragmentByTag(PUBLICATION_FRAGMENT_TAG) as IncitoPublicationFragment?
        val bundle = intent.extras
        // From API 33 the typed getter is used. Older versions read an untyped array and drop
        // entries that are not PublicationV2. A missing extra gives an empty array.
        publications = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle?.getParcelableArray(
                PUBLICATIONS,
                PublicationV2::class.java
            ) ?: arrayOf()
        } else {
            bundle?.getParcelableArray(PUBLICATIONS)?.mapNotNull { it as? PublicationV2 }
                ?.toTypedArray() ?: arrayOf()
        }
        // check if the activity is being recreated
        if (incitoFragment == null) {
            // The intent must carry at least one publication, because publications[0] is read
            // here.
            publicationId = publications[0].id
            loadIncitoFragment()
        } else {
            // A saved id takes priority, so a publication picked before recreation stays current.
            // Without one, it falls back to the first publication.
            publicationId = savedInstanceState?.getString(PUBLICATION_ID) ?: publications[0].id
            incitoFragment?.setIncitoEventListener(this)
            incitoFragment?.setCustomScreenCallback(loaderAndErrorScreenCallback)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the current id so onCreate can restore it when the fragment is found again.
        outState.putString(PUBLICATION_ID, publicationId)
    }

    companion object {
        private const val PUBLICATION_FRAGMENT_TAG = "publication-fragment"
        private const val PUBLICATIONS = "PUBLICATIONS"
        private const val PUBLICATION_ID = "PUBLICATION_ID"

        fun start(context: Context, publications: Array<PublicationV2>) {
            val intent = Intent(context, IncitoPublicationActivity::class.java)
            // The array goes in as a Parcelable extra under the same key onCreate reads it back
            // from.
            intent.putExtra(PUBLICATIONS, publications)
            context.startActivity(intent)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The picker appears only with more than one publication. With a single one, the
        // superclass menu handling runs and this method still returns true.
        if (publications.size > 1) {
            menuInflater.inflate(R.menu.store, menu)
            val besokItem: MenuItem? = menu?.findItem(R.id.besok)
            besokItem?.isVisible = false
            menu?.findItem(R.id.picker)?.let { item: MenuItem ->
                item.setActionView(R.layout.layout_catalog_action)
                val constraintLayout =
                    item.actionView as ConstraintLayout
                constraintLayout.findViewById<AppCompatTextView>(R.id.catalogs_count).text =
                    publications.size.toString()
                item.actionView?.setOnClickListener { onOptionsItemSelected(item) }
                item.isVisible = true
            }
        } else {
            super.onCreateOptionsMenu(menu)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The up button closes the activity instead of navigating to a parent.
                finish()
                true
            }
            R.id.picker -> {
                showBottomSheetDialog()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    // Incito callbacks

    override fun onOfferClick(incitoOffer: IncitoOffer, publication: PublicationV2?) {

    }

    override fun onOfferListReady(offers: Map<IncitoOffer, PublicationV2>) {

    }

    override fun onOfferLongClick(incitoOffer: IncitoOffer, publication: PublicationV2?) {

    }

    override fun onProgressChanged(progress: Float, verticalScrollOffset: Int) {
        // Posted to the UI thread because it writes to a view. Progress is a fraction truncated to
        // a whole percent: 0.456 becomes 45, shown as "45%".
        this.runOnUiThread {
            binding.pageNumber.text = "${(progress*100).toInt()}%"
        }
    }
}
