/*
 * Holds one store list entry decoded from JSON by a Moshi-generated adapter and lets Android pass
 * it between components as a Parcelable. writeToParcel and CREATOR.createFromParcel must visit the
 * fields in the same order, because the parcel carries values only and no names.
 */
package com.quaritec.network.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkStoreListItem(
    val id: String,
    @Json(name = "viewType")
    val viewType: String? = null,
    @Json(name = "subtitle")
    val subtitle: String? = null,
    @Json(name = "offersUpdatedAt")
    val offersUpdatedAt: String? = null,
    @Json(name = "title")
    val title: String? = null,
    @Json(name = "info")
    val info: String? = null,
    @Json(name = "moreInfoButton")
    val moreInfoButton: MoreInfo? = null,
    @Json(name = "itemsUrl")
    val itemsUrl: String,
    @Json(name = "iconUrl")
    val iconUrl: String? = null,
    @Json(name = "highlighted")
    val highlighted: Boolean = false,
    @Json(name = "webUrl")
    val webUrl: String? = null,
    @Json(name = "businessId")
    val businessId: String? = null
) : Parcelable {
  override fun describeContents(): Int {
    return 0
      }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(id)
    parcel.writeString(viewType)
    parcel.writeString(subtitle)
    parcel.writeString(offersUpdatedAt)
    parcel.writeString(title)
    parcel.writeString(info)
    // A 0 or 1 flag comes before the nested MoreInfo so the reader knows whether its fields
    // follow; the reader treats only 0 as absent.
    if (moreInfoButton == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      moreInfoButton.writeToParcel(parcel, flags)
    }
    parcel.writeString(itemsUrl)
    parcel.writeString(iconUrl)
    // Booleans travel as ints: true writes 1, and any nonzero value reads back as true.
    parcel.writeInt(if (highlighted) 1 else 0)
    parcel.writeString(webUrl)
    parcel.writeString(businessId)
  }

  companion object CREATOR : Parcelable.Creator<NetworkStoreListItem> {
    override fun createFromParcel(parcel: Parcel): NetworkStoreListItem {
      return NetworkStoreListItem(
          id = parcel.readString()!!,
          viewType = parcel.readString(),
          subtitle = parcel.readString(),
          offersUpdatedAt = parcel.readString(),
          title = parcel.readString(),
          info = parcel.readString(),
          moreInfoButton = if (parcel.readInt() == 0) {
            null
          } else {
            // Consumes the MoreInfo fields in place, which leaves the parcel positioned at
            // itemsUrl for the next read.
            MoreInfo.CREATOR.createFromParcel(parcel)
          },
          itemsUrl = parcel.readString()!!,
          iconUrl = parcel.readString(),
          highlighted = parcel.readInt() != 0,
          webUrl = parcel.readString(),
          businessId = parcel.readString()
      )
      }

    override fun newArray(size: Int): Array<NetworkStoreListItem?> {
      return arrayOfNulls(size)
      }
    }
}
