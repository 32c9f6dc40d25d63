/*
 * Loads the bound imageUrl into the ImageView through Glide, and skips null or empty URLs.
 */
package com.quaritec.util

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide

@BindingAdapter("imageUrl")
fun loadImage(view: ImageView, imageUrl: String?) {
    imageUrl?.takeIf { it.isNotEmpty() }?.let {
        Glide.with(view.context).load(it).into(view)
    }
}
