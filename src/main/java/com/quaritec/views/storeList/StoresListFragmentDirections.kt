/*
 * Builds the navigation action from the store list to store details and puts the chosen store into
 * the argument bundle under "store". Callers can obtain the action only through the companion
 * factory, because the outer class cannot be instantiated and the action class is private.
 */
package com.quaritec.views.storeList

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.quaritec.R
import com.quaritec.network.model.NetworkStoreListItem

import java.io.Serializable

abstract class StoresListFragmentDirections private constructor() {
    private data class ActionStoreListToStoreDetails(
        val store: NetworkStoreListItem,
    ) : NavDirections {
        override val actionId: Int = R.id.action_store_list_to_store_details

        override val arguments: Bundle
            @SuppressWarnings("CheckResult")
            get() {
                val result = Bundle()
                // Parcelable is checked before Serializable at runtime on the class, and the
                // matching bundle method is used. If neither applies, reading arguments throws
                // UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(NetworkStoreListItem::class.java)) {
                    result.putParcelable("store", this.store as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(NetworkStoreListItem::class.java)) {
                    result.putSerializable("store", this.store as Serializable)
                } else {
                    throw UnsupportedOperationException(NetworkStoreListItem::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        /**
         * The hash uses only store, in line with the data class's equality on its single property.
         */
        override fun hashCode(): Int {
            return this.store.hashCode()
        }

        override fun toString(): String {
            return "ActionStoreListToStoreDetails(store=${this.store})"
        }
    }

    companion object {
        fun actionStoreListToStoreDetails(store: NetworkStoreListItem): NavDirections =
                ActionStoreListToStoreDetails(store)
    }
}
