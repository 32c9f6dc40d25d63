/*
 * Shows a publication's pages as rows, each with the page's zoom image and a page number counted
 * from 1. Each image is requested through Glide with an Accept header that asks for WebP or
 * another image type. Pages arrive only through submitList, which replaces the whole backing list
 * and redraws every row.
 */
package com.quaritec.views.publicationPages

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.Headers
import com.quaritec.R
import com.elrilix.sdk.api.models.PublicationPageV2

class PagesRecyclerViewAdapter(
    private val context: Context
) : RecyclerView.Adapter<PagesRecyclerViewAdapter.ViewHolder>() {

    /**
     * Elements are typed nullable, so binding reads the zoom URL with safe calls.
     */
    private var publicationPagesV2 = ArrayList<PublicationPageV2?>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_page_layout, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return publicationPagesV2.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val selectedItem = publicationPagesV2[position]

        val glideUrl = GlideUrl(
            selectedItem?.images?.zoom,
            Headers {
                mapOf(
                    Pair("Accept", "image/webp, image/*")
                )
            })
        Glide.with(context)
            .load(glideUrl)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .into(holder.imageView)

        // Positions start at 0, so the first row shows "1".
        holder.pageNumber.text = "${position + 1}"
    }

    class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val imageView: AppCompatImageView = itemView.findViewById(R.id.image_row)
        val pageNumber: AppCompatTextView = itemView.findViewById(R.id.page_number)
    }

    /**
     * The pages are copied into the adapter's own list, so later changes to the caller's list do
     * not appear. notifyDataSetChanged then rebinds all rows without per-item animations.
     */
    fun submitList(data: List<PublicationPageV2>) {
        publicationPagesV2.clear()
        publicationPagesV2.addAll(data)
        notifyDataSetChanged()
    }
}
