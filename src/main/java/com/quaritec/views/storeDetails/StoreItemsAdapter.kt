/*
 * Shows each store detail item as an image loaded by Glide from the item's imageUrl. getView
 * reuses the recycled view when one is passed, otherwise inflates item_page_layout. It then binds
 * that view and loads the image for the item at that position.
 */
package com.quaritec.views.storeDetails

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.bumptech.glide.Glide
import com.quaritec.R
import com.quaritec.databinding.ItemPageLayoutBinding
import com.quaritec.network.model.NetworkStoreDetails

class StoreItemsAdapter(private val context: Context) : ArrayAdapter<Any>(context, R.layout.loading_view_for_adapters) {
    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var createdView = convertView
        if (createdView == null) {
            createdView = inflater.inflate(R.layout.item_page_layout, null)
        }

        val binding = ItemPageLayoutBinding.bind(createdView!!)

        // Every item held by this adapter must be a NetworkStoreDetails, since any other type
        // throws ClassCastException here.
        val networkDetails = getItem(position) as NetworkStoreDetails
        // Glide requests are scoped to the given context, and loading into a reused row replaces
        // that view's earlier request.
        Glide.with(context).load(networkDetails.imageUrl).into(binding.imageRow)

        return createdView
    }
}
