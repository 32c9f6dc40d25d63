package com.quaritec.network.model

import android.os.Parcel
import android.os.Parcelable

/**
 * No generated adapter: Moshi reads it through NetworkModule's KotlinJsonAdapterFactory.
 */
data class MoreInfo(
    val type: String? = null,
    val webUrl: String? = null
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(type)
    parcel.writeString(webUrl)
  }

  companion object CREATOR : Parcelable.Creator<MoreInfo> {
    override fun createFromParcel(parcel: Parcel): MoreInfo = MoreInfo(parcel.readString(), parcel.readString())

    override fun newArray(size: Int): Array<MoreInfo?> = arrayOfNulls(size)
  }
}
