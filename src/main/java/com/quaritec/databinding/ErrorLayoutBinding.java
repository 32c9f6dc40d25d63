/*
 * Typed references to the error layout's title, message and retry button. Only bind() is offered,
 * with no inflate(), so it wraps an error layout already inside another view tree, as
 * ActivityMainBinding and FragmentPublicationPagesLayoutBindingImpl do.
 */
package com.quaritec.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.quaritec.R;

public final class ErrorLayoutBinding {
  private final ConstraintLayout rootView;

  public final AppCompatTextView errorMessage;

  public final AppCompatTextView errorTitle;

  public final MaterialButton tryAgain;

  private ErrorLayoutBinding(ConstraintLayout rootView,
      AppCompatTextView errorMessage, AppCompatTextView errorTitle,
      MaterialButton tryAgain) {
    this.rootView = rootView;
    this.errorMessage = errorMessage;
    this.errorTitle = errorTitle;
    this.tryAgain = tryAgain;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ErrorLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      // Checks message, then title, then button; the first null stops the search, and id then
      // holds that view's id for the exception message.
      id = R.id.error_message;
      AppCompatTextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.error_title;
      AppCompatTextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.try_again;
      MaterialButton tryAgain = ViewBindings.findChildViewById(rootView, id);
      if (tryAgain == null) {
        break missingId;
      }

      // The root passed in must be a ConstraintLayout; otherwise this cast throws a
      // ClassCastException even though all three views were found.
      return new ErrorLayoutBinding((ConstraintLayout) rootView, errorMessage, errorTitle,
          tryAgain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
