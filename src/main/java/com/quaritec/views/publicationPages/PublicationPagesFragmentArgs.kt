/*
 * Rebuilds the publication-pages screen arguments from a navigation Bundle: a required store, an
 * optional publication id and an optional publications array. fromBundle either returns a complete
 * object or throws when the store is missing or null.
 */
package com.quaritec.views.publicationPages

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.quaritec.network.model.NetworkStoreListItem
import com.elrilix.sdk.api.models.PublicationV2
import java.io.Serializable

data class PublicationPagesFragmentArgs(
  val store: NetworkStoreListItem,
  val publicationId: String?,
  val publications: Array<PublicationV2>?
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PublicationPagesFragmentArgs {
      // Points the bundle at this class's loader so the Parcelable store and publications can be
      // unmarshalled.
      bundle.classLoader = PublicationPagesFragmentArgs::class.java.classLoader
      var publications: Array<PublicationV2>? = null
      val publicationId: String?
      if (bundle.containsKey("publicationId")) {
        publicationId = bundle.getString("publicationId")
      } else {
        // A missing key yields an empty string, while a key stored with null yields null.
        publicationId = ""
      }

      if (!bundle.containsKey("store")) {
        throw IllegalArgumentException("Required argument \"store\" is missing and does not have an android:defaultValue")
      } else {
        val result: NetworkStoreListItem?
        if (Parcelable::class.java.isAssignableFrom(NetworkStoreListItem::class.java) ||
            Serializable::class.java.isAssignableFrom(NetworkStoreListItem::class.java)) {
          // get returns the value untyped; the nullable cast lets the check below report a stored
          // null.
          result = bundle.get("store") as NetworkStoreListItem?
          if (result == null) {
            throw IllegalArgumentException("Argument \"store\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(
              NetworkStoreListItem::class.java.name +
                  " must implement Parcelable or Serializable or must be an Enum.")
        }

        if (bundle.containsKey("publications")) {
          // Each element is cast to PublicationV2, so an element of another type throws
          // ClassCastException; a null array leaves publications null.
          publications =
              bundle.getParcelableArray("publications")?.map { it as PublicationV2 }?.toTypedArray()
        }

        return PublicationPagesFragmentArgs(result, publicationId, publications)
      }
    }
  }
}
