/*
 * Forwards a tapped store item to onItemClick, and clicks do nothing while that is null.
 */
package com.quaritec.views.storeList

import com.quaritec.network.model.NetworkStoreListItem

class ListClickListener {
    var onItemClick: ((NetworkStoreListItem) -> Unit)? = null
    fun onClick(data: NetworkStoreListItem) {
        onItemClick?.invoke(data)
    }
}
