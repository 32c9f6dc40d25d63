package com.quaritec.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public final class ItemPageLayoutBinding {
  private final AppCompatImageView rootView;

  public final AppCompatImageView imageRow;

  private ItemPageLayoutBinding(AppCompatImageView rootView, AppCompatImageView imageRow) {
    this.rootView = rootView;
    this.imageRow = imageRow;
  }

  public AppCompatImageView getRoot() {
    return rootView;
  }

  /**
   * The root is image_row itself, so nothing is looked up.
   */
  public static ItemPageLayoutBinding bind(View rootView) {
    AppCompatImageView imageRow = (AppCompatImageView) rootView;

    return new ItemPageLayoutBinding((AppCompatImageView) rootView, imageRow);
  }
}
