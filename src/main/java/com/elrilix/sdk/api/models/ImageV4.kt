/*
 * Describes an image's width, optional height and URL, which Moshi can read from JSON and Android
 * can pass through a Parcel. writeToParcel and CREATOR must use the same field order: width, the
 * height flag with its optional value, then url.
 */
package com.elrilix.sdk.api.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
internal data class ImageV4(
  val width: Int,
  val height: Int?,
  val url: String
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel,
      flags: Int) {
    out.apply {
      writeInt(width)
      // 0 marks a missing height, 1 is followed by the value
      if (height == null) {
        writeInt(0)
      } else {
        writeInt(1)
        writeInt(height)
      }
      writeString(url)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ImageV4> = object : Parcelable.Creator<ImageV4> {
      override fun createFromParcel(source: Parcel): ImageV4 = ImageV4(
          width = source.readInt(),
          height = run {
            // Any flag other than 0 is treated as present. For example, width 640 with no height
            // is written as the ints 640 and 0, followed by the url string.
            when (source.readInt()) {
              0 -> null
              else -> source.readInt()
            }
          },
          url = source.readString()!!
      )

      override fun newArray(size: Int): Array<ImageV4?> = arrayOfNulls(size)
    }
  }
}
