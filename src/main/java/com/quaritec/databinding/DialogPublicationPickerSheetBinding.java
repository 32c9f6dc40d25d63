/*
 * Typed references to the views of the publication picker bottom sheet. inflate() builds
 * dialog_publication_picker_sheet and passes the root to bind(). bind() takes the root itself as
 * bottomSheetRoot, then finds the close icon, the RecyclerView and the title under it. It throws a
 * NullPointerException named after the first view it cannot find.
 */
package com.quaritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.quaritec.R;

public final class DialogPublicationPickerSheetBinding {
  private final CoordinatorLayout rootView;

  /**
   * Refers to the same object as rootView; bind() fills both from the one root view.
   */
  public final CoordinatorLayout bottomSheetRoot;

  public final AppCompatImageView pickerClose;

  public final RecyclerView pickerRecyclerView;

  public final AppCompatTextView pickerTitle;

  private DialogPublicationPickerSheetBinding(CoordinatorLayout rootView,
      CoordinatorLayout bottomSheetRoot, AppCompatImageView pickerClose,
      RecyclerView pickerRecyclerView, AppCompatTextView pickerTitle) {
    this.rootView = rootView;
    this.bottomSheetRoot = bottomSheetRoot;
    this.pickerClose = pickerClose;
    this.pickerRecyclerView = pickerRecyclerView;
    this.pickerTitle = pickerTitle;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument inflate exists, so callers always state a parent and whether to
   * attach; with attachToParent true the parent must not be null.
   */
  public static DialogPublicationPickerSheetBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_publication_picker_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogPublicationPickerSheetBinding bind(View rootView) {
    int id;
    missingId: {
      // The root itself, cast without a lookup; it is taken before any id is assigned, so it can
      // never lead to the missing-id branch.
      CoordinatorLayout bottomSheetRoot = (CoordinatorLayout) rootView;

      // Lookups run close, list, title; if several are absent, only the first missing view is
      // reported.
      id = R.id.picker_close;
      AppCompatImageView pickerClose = ViewBindings.findChildViewById(rootView, id);
      if (pickerClose == null) {
        break missingId;
      }

      id = R.id.picker_recycler_view;
      RecyclerView pickerRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (pickerRecyclerView == null) {
        break missingId;
      }

      id = R.id.picker_title;
      AppCompatTextView pickerTitle = ViewBindings.findChildViewById(rootView, id);
      if (pickerTitle == null) {
        break missingId;
      }

      return new DialogPublicationPickerSheetBinding((CoordinatorLayout) rootView, bottomSheetRoot,
          pickerClose, pickerRecyclerView, pickerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
