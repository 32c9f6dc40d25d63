package com.quaritec.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.quaritec.R;

public final class ItemPageLayoutBinding {
  private final FrameLayout rootView;

  public final AppCompatImageView imageRow;

  private ItemPageLayoutBinding(FrameLayout rootView, AppCompatImageView imageRow) {
    this.rootView = rootView;
    this.imageRow = imageRow;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static ItemPageLayoutBinding bind(View rootView) {
    // Plain findViewById with no check: imageRow is null if the id is absent, and no exception is
    // thrown.
    AppCompatImageView imageRow = rootView.findViewById(R.id.image_row);

    return new ItemPageLayoutBinding((FrameLayout) rootView, imageRow);
  }
}
