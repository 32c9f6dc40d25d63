package com.quaritec.databinding;

import android.view.View;
import android.widget.ListView;

public final class StoreItemsListLayoutBinding {
  private final ListView rootView;

  public final ListView list;

  /**
   * rootView and list are the same ListView instance.
   */
  private StoreItemsListLayoutBinding(ListView rootView, ListView list) {
    this.rootView = rootView;
    this.list = list;
  }

  public ListView getRoot() {
    return rootView;
  }

  /**
   * The root is the list itself (its id is replaced by the include's), so nothing is looked up.
   */
  public static StoreItemsListLayoutBinding bind(View rootView) {
    // A root that is not a ListView throws ClassCastException here.
    ListView list = (ListView) rootView;

    return new StoreItemsListLayoutBinding((ListView) rootView, list);
  }
}
