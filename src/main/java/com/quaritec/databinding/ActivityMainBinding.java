/*
 * Holds typed references to activity_main's views. bind() wraps the included error layout in an
 * ErrorLayoutBinding and finds the navigation host container. It exposes the root FrameLayout
 * twice, as getRoot() and as mainContent. A missing child ends in a NullPointerException naming
 * its id.
 */
package com.quaritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;

import com.quaritec.R;

public final class ActivityMainBinding {
  private final FrameLayout rootView;

  public final ErrorLayoutBinding errorLayout;

  public final FrameLayout mainContent;

  public final FragmentContainerView navHostFragment;

  private ActivityMainBinding(FrameLayout rootView, ErrorLayoutBinding errorLayout,
      FrameLayout mainContent, FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.mainContent = mainContent;
    this.navHostFragment = navHostFragment;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMainBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.error_layout;
      View errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }
      // The nested bind throws by itself if the included layout lacks any of its own required
      // views, so a failure can name an id from that layout.
      ErrorLayoutBinding binding_errorLayout = ErrorLayoutBinding.bind(errorLayout);

      // mainContent is the root view itself rather than a child, so it needs no lookup or null
      // check; a root that is not a FrameLayout fails this cast.
      FrameLayout mainContent = (FrameLayout) rootView;

      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      return new ActivityMainBinding((FrameLayout) rootView, binding_errorLayout, mainContent,
          navHostFragment);
    }
    // Reached only through a break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
