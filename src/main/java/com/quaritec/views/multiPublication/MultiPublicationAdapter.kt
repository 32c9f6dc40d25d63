/*
 * Fills a grid cell for each PublicationV2 in a fixed array with a title, a start date, a range
 * icon, an end date and a thumbnail. The date and icon colours come from util helpers that take
 * the whole publication. The publication whose id equals selectedItemId gets a stroke around its
 * image. A tap on a cell hands that publication to the MultiPublicationPickListener. The adapter
 * keeps no selection state of its own and never modifies the array.
 */
package com.quaritec.views.multiPublication

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.quaritec.R
import com.quaritec.util.endDateText
import com.quaritec.util.rangeIcon
import com.quaritec.util.startDateText
import com.quaritec.util.updateTextColor
import com.quaritec.util.updateTintColor
import com.elrilix.sdk.api.models.PublicationV2

class MultiPublicationAdapter(
    private val context: Context,
    private val selectedItemId: String,
    private val publicationV2s: Array<PublicationV2>,
    private val clickListener: MultiPublicationPickListener
) : RecyclerView.Adapter<MultiPublicationAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_publication_pick_layout, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = publicationV2s.size

    /**
     * Every view in the holder is set on each bind, because a recycled holder still shows the
     * values of the publication it held before.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val selectedItem = publicationV2s[position]
        holder.apply {
            pickerTitle.text = selectedItem.label

            // Start and end come from runDateRange.start and runDateRange.endInclusive, so the end
            // date shown is the last day included in the range.
            rangeStartDate.text = selectedItem.runDateRange.start.startDateText(context)
            rangeStartDate.updateTextColor(selectedItem)
            rangeIcon.setImageResource(selectedItem.rangeIcon())
            rangeIcon.updateTintColor(selectedItem)
            rangeEndDate.text = selectedItem.runDateRange.endInclusive.endDateText(context)
            rangeEndDate.updateTextColor(selectedItem)

            // Only the currently selected publication gets the 4dp stroke, which marks it in the
            // grid; a recycled holder loses it.
            if (selectedItem.id == selectedItemId) {
                pickerImage.setStrokeWidthResource(R.dimen.dp_4)
            } else {
                pickerImage.strokeWidth = 0f
            }

            // Loading into pickerImage replaces any load still pending on that view from its
            // previous position, so a late thumbnail cannot land on the wrong cell.
            Glide.with(context)
                .load(selectedItem.frontPageImages.thumb)
                .into(pickerImage)
        }

        // The listener is set again on every bind so that a reused view reports the publication
        // captured at this bind, not the one it showed before.
        holder.itemView.setOnClickListener {
            clickListener.onPublicationClicked(selectedItem)
        }
    }

    /**
     * Each view is looked up once, when the item layout is inflated, so binds do not repeat
     * findViewById.
     */
    class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val pickerImage: ShapeableImageView =
            itemView.findViewById(R.id.picker_image)
        val rangeStartDate: AppCompatTextView = itemView.findViewById(R.id.range_start_date)
        val rangeIcon: AppCompatImageView = itemView.findViewById(R.id.range_icon)
        val rangeEndDate: AppCompatTextView = itemView.findViewById(R.id.range_end_date)
        val pickerTitle: AppCompatTextView = itemView.findViewById(R.id.picker_title)
    }
}
