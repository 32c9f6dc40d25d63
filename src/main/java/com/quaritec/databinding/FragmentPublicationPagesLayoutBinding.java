/*
 * Data-binding base class that keeps the views of the publication pages fragment layout, with each
 * included layout held as its own binding type. FragmentPublicationPagesLayoutBindingImpl fills
 * these fields from its view lookup.
 */
package com.quaritec.databinding;

import android.view.View;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class FragmentPublicationPagesLayoutBinding extends ViewDataBinding {
  public final AppBarLayout appBarLayout;

  public final ErrorLayoutBinding errorLayout;

  public final StorePagesRecyclerViewLayoutBinding listLayout;

  public final NoDataLayoutBinding noDataLayout;

  public final AppCompatTextView pageNumber;

  public final Toolbar toolbar;

  public final ViewAnimator viewAnimator;

  /**
   * The first three arguments go to ViewDataBinding; the rest are stored as given, and the
   * included-layout bindings can be null.
   */
  protected FragmentPublicationPagesLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarLayout, ErrorLayoutBinding errorLayout,
      StorePagesRecyclerViewLayoutBinding listLayout, NoDataLayoutBinding noDataLayout,
      AppCompatTextView pageNumber, Toolbar toolbar, ViewAnimator viewAnimator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.errorLayout = errorLayout;
    this.listLayout = listLayout;
    this.noDataLayout = noDataLayout;
    this.pageNumber = pageNumber;
    this.toolbar = toolbar;
    this.viewAnimator = viewAnimator;
  }
}
