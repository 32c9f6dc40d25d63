package com.quaritec.databinding;

import android.view.View;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quaritec.views.storeDetails.StoreDetailsViewModel;

/**
 * Data-binding base for the store items layout; the Impl supplies setViewModel.
 */
public abstract class FragmentStoreItemsLayoutBinding extends ViewDataBinding {
  public final ErrorLayoutBinding errorLayout;

  public final StoreItemsListLayoutBinding listLayout;

  public final Toolbar toolbar;

  public final ViewAnimator viewAnimator;

  @Bindable
  protected StoreDetailsViewModel mViewModel;

  protected FragmentStoreItemsLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ErrorLayoutBinding errorLayout, StoreItemsListLayoutBinding listLayout,
      Toolbar toolbar, ViewAnimator viewAnimator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorLayout = errorLayout;
    this.listLayout = listLayout;
    this.toolbar = toolbar;
    this.viewAnimator = viewAnimator;
  }

  public abstract void setViewModel(StoreDetailsViewModel viewModel);

  public StoreDetailsViewModel getViewModel() {
    return mViewModel;
  }
}
