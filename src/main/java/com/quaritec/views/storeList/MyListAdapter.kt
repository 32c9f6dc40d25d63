/*
 * Displays store list rows from its own items list, which submitList replaces wholesale before
 * calling notifyDataSetChanged. Each row binds its item and the shared clickListener to the
 * layout, and shows both highlight views only for highlighted items.
 */
package com.quaritec.views.storeList

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.quaritec.databinding.ItemStoreLayoutBinding
import com.quaritec.network.model.NetworkStoreListItem

class MyListAdapter(context: Context, val clickListener: ListClickListener) :
    ArrayAdapter<Any>(context, 0) {
    private var items: List<Any> = emptyList()

    /**
     * The count comes from items, not ArrayAdapter's own storage, so only lists passed to
     * submitList are shown.
     */
    override fun getCount(): Int {
        return items.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // convertView is ignored, so every call inflates a new row.
        val binding =
            ItemStoreLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Each entry must be a NetworkStoreListItem, or this cast throws.
        binding.data = items[position] as NetworkStoreListItem
        binding.storeHighlight1.visibility =
            if ((items[position] as NetworkStoreListItem).highlighted) View.VISIBLE else View.GONE
        binding.storeHighlight2.visibility =
            if ((items[position] as NetworkStoreListItem).highlighted) View.VISIBLE else View.GONE
        binding.clickListener = clickListener
        return binding.root
    }

    fun submitList(items: List<Any>) {
        // Stores the caller's list reference without copying it.
        this.items = items
        notifyDataSetChanged()
    }
}
