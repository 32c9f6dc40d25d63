/*
 * Wraps an inflated layout whose root is a ZoomView holding a RecyclerView, giving typed access to
 * both. bind either returns a binding or throws, and the root view also fills the zoomView field.
 */
package com.quaritec.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.quaritec.R;
import com.quaritec.util.ZoomView;

public final class StorePagesRecyclerViewLayoutBinding {
  private final ZoomView rootView;

  public final RecyclerView recyclerView;

  public final ZoomView zoomView;

  private StorePagesRecyclerViewLayoutBinding(ZoomView rootView,
      RecyclerView recyclerView, ZoomView zoomView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.zoomView = zoomView;
  }

  public static StorePagesRecyclerViewLayoutBinding bind(View rootView) {
    int id;
    // The labelled block lets a failed lookup break out to the shared error path below instead of
    // returning.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast without a check, so a root of any other type throws ClassCastException
      // here.
      ZoomView zoomView = (ZoomView) rootView;

      return new StorePagesRecyclerViewLayoutBinding((ZoomView) rootView, recyclerView, zoomView

      );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
