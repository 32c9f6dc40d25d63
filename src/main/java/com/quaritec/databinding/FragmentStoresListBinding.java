package com.quaritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.quaritec.R;

/**
 * View binding for fragment_stores_list. error_layout is an include and gets its own binding.
 */
public final class FragmentStoresListBinding {
  private final LinearLayout rootView;

  public final ErrorLayoutBinding errorLayout;

  public final ListView list;

  public final SwipeRefreshLayout swipeRefreshLayout;

  public final Toolbar toolbar;

  private FragmentStoresListBinding(LinearLayout rootView, ErrorLayoutBinding errorLayout,
      ListView list, SwipeRefreshLayout swipeRefreshLayout, Toolbar toolbar) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.list = list;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentStoresListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_stores_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentStoresListBinding bind(View rootView) {
    int id;
    // Any missing view breaks out to the throw, with id still naming it.
    missingId: {
      id = R.id.error_layout;
      View errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }
      // The include is bound as soon as it is found, before list and the later ids are checked.
      ErrorLayoutBinding binding_errorLayout = ErrorLayoutBinding.bind(errorLayout);

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout.
      return new FragmentStoresListBinding((LinearLayout) rootView, binding_errorLayout, list,
          swipeRefreshLayout, toolbar);
    }
    // id still holds the failed lookup, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
