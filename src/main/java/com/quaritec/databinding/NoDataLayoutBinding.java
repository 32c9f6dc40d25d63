package com.quaritec.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.quaritec.R;

/**
 * View binding for the no-data layout. Both views are required, and the root must be a
 * LinearLayout.
 */
public final class NoDataLayoutBinding {
  private final LinearLayout rootView;

  public final MaterialButton back;

  public final AppCompatImageView companyLogo;

  private NoDataLayoutBinding(LinearLayout rootView, MaterialButton back,
      AppCompatImageView companyLogo) {
    this.rootView = rootView;
    this.back = back;
    this.companyLogo = companyLogo;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static NoDataLayoutBinding bind(View rootView) {
    int id;
    // The first null lookup breaks out, and the throw names that view by resource name.
    missingId: {
      id = R.id.back;
      MaterialButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.company_logo;
      AppCompatImageView companyLogo = ViewBindings.findChildViewById(rootView, id);
      if (companyLogo == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a LinearLayout.
      return new NoDataLayoutBinding((LinearLayout) rootView, back, companyLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
