/*
 * Holds typed references to the views of activity_incito_publication_layout. inflate() builds the
 * layout and passes its root to bind(). bind() finds the FrameLayout and the page-number text view
 * beneath that root and throws if either is absent, so a returned binding never holds null views.
 */
package com.quaritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.quaritec.R;

public final class ActivityIncitoPublicationLayoutBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout incitoPublication;

  public final AppCompatTextView pageNumber;

  private ActivityIncitoPublicationLayoutBinding(ConstraintLayout rootView,
      FrameLayout incitoPublication, AppCompatTextView pageNumber) {
    this.rootView = rootView;
    this.incitoPublication = incitoPublication;
    this.pageNumber = pageNumber;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityIncitoPublicationLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityIncitoPublicationLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned root is the layout's own view. It is added to
    // the parent afterwards only on request, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_incito_publication_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityIncitoPublicationLayoutBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves id pointing at the missing view. For
    // example, if page_number is absent, the exception names that resource.
    missingId: {
      id = R.id.incitoPublication;
      FrameLayout incitoPublication = ViewBindings.findChildViewById(rootView, id);
      if (incitoPublication == null) {
        break missingId;
      }

      id = R.id.page_number;
      AppCompatTextView pageNumber = ViewBindings.findChildViewById(rootView, id);
      if (pageNumber == null) {
        break missingId;
      }

      return new ActivityIncitoPublicationLayoutBinding((ConstraintLayout) rootView,
          incitoPublication, pageNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
