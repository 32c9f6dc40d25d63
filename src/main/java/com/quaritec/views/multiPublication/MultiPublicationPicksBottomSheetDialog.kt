/*
 * A bottom sheet that receives the current selection id, the publications and a listener through
 * its constructor, and serves as the adapter's click listener. onViewCreated builds the two-column
 * grid. onStart makes the sheet container full height, sets the peek to half the screen, and
 * dismisses the sheet once it is swiped hidden. A pick always closes the sheet and is forwarded
 * only if it differs from the current selection. The view binding is stored in _binding by
 * onCreateView and read through binding.
 */
package com.quaritec.views.multiPublication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quaritec.R
import com.quaritec.databinding.DialogPublicationPickerSheetBinding
import com.quaritec.util.TjekEventFactory
import com.elrilix.sdk.api.models.PublicationV2

/**
 * Bottom sheet listing several publications in a two-column grid. Clicks from the adapter come
 * back here through MultiPublicationPickListener. Restored by the fragment manager, it has no
 * publications or listener and closes.
 */
class MultiPublicationPicksBottomSheetDialog(
    private val selectedItemId: String = "",
    private val items: Array<PublicationV2> = arrayOf(),
    private val listener: PublicationPicksBottomSheetDialogListener? = null
) : BottomSheetDialogFragment(), MultiPublicationPickListener {

    private var _binding: DialogPublicationPickerSheetBinding? = null
    /**
     * Throws if read before onCreateView has set _binding.
     */
    private val binding get() = _binding!!

    /**
     * The design_bottom_sheet container is only searched for when the dialog is shown.
     * setOnShowListener keeps a single listener, so it replaces any show listener set earlier.
     */
    private fun BottomSheetDialogFragment.setTransparentBackground() {
        dialog?.apply {
            setOnShowListener {
                findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                    ?.setBackgroundResource(android.R.color.transparent)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogPublicationPickerSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Dismissal comes first. Tapping the publication that is already selected only closes the
     * sheet and does not notify the listener.
     */
    override fun onPublicationClicked(publication: PublicationV2) {
        dismiss()
        if (selectedItemId != publication.id)
            listener?.onPublicationPicked(publication)
    }

    /**
     * The dialog exists by onStart, so dialog!! and the lookup of design_bottom_sheet depend on
     * running here. On a screen 2000px high, peekHeight becomes 1000.
     */
    override fun onStart() {
        super.onStart()
        val bottomSheet =
            dialog!!.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        // The MATCH_PARENT height lets the sheet expand past the peek to the full screen.
        bottomSheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        val behavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(bottomSheet)
        behavior.peekHeight = resources.displayMetrics.heightPixels / 2
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Close the dialog once the sheet has been swiped away
                if (newState == BottomSheetBehavior.STATE_HIDDEN) dismiss()
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // dismiss() returns Unit, so this ends setup before any adapter or click handler is
        // created.
        if (listener == null) return dismiss()
        setTransparentBackground()

        val adapter = MultiPublicationAdapter(requireContext(), selectedItemId, items, this)
        // With three items the title reads "3 " followed by the catalogs string.
        binding.pickerTitle.text = "${items.size} ${getString(R.string.catalogs)}"
        binding.pickerClose.setOnClickListener {
            dismiss()
        }
        binding.pickerRecyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.pickerRecyclerView.adapter = adapter

        // Recorded every time the view is created, including after the sheet is reopened.
        TjekEventFactory.trackAnalyticsEventScreenOpened("publication-picker", null)
    }

}
