/*
 * Rebuilds the fragment's navigation arguments from a Bundle, requiring a non-null store entry and
 * throwing otherwise.
 */
package com.quaritec.views.storeDetails

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.quaritec.network.model.NetworkStoreListItem
import java.io.Serializable

data class StoreDetailsFragmentArgs(
    val store: NetworkStoreListItem
) : NavArgs {

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): StoreDetailsFragmentArgs {
            // Uses this class's class loader so the store, saved as Parcelable or Serializable,
            // can be read back with the app's classes.
            bundle.classLoader = StoreDetailsFragmentArgs::class.java.classLoader
            val __store : NetworkStoreListItem?
            if (bundle.containsKey("store")) {
                // Checked at run time; a store type that is neither Parcelable nor Serializable
                // raises UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(NetworkStoreListItem::class.java) ||
                        Serializable::class.java.isAssignableFrom(NetworkStoreListItem::class.java)) {
                    __store = bundle.get("store") as NetworkStoreListItem?
                } else {
                    throw UnsupportedOperationException(NetworkStoreListItem::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"store\" is missing and does not have an android:defaultValue")
            }
            // A present key holding null is rejected too, since the constructor takes a non-null
            // store.
            if (__store == null) {
            throw IllegalArgumentException("Argument \"store\" is marked as non-null but was passed a null value.")
            }
            return StoreDetailsFragmentArgs(__store)
        }
    }
}
