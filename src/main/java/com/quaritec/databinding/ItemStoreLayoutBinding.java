package com.quaritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quaritec.R;
import com.quaritec.network.model.NetworkStoreListItem;
import com.quaritec.views.storeList.ListClickListener;

/**
 * Data-binding base for one store row. data feeds the icon, title and subtitle; clickListener
 * receives row clicks.
 */
public abstract class ItemStoreLayoutBinding extends ViewDataBinding {
  public final View storeHighlight1;

  public final View storeHighlight2;

  public final AppCompatImageView storeIcon;

  public final AppCompatTextView storeSubtitle;

  public final AppCompatTextView storeTitle;

  @Bindable
  protected NetworkStoreListItem mData;

  @Bindable
  protected ListClickListener mClickListener;

  protected ItemStoreLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View storeHighlight1, View storeHighlight2, AppCompatImageView storeIcon,
      AppCompatTextView storeSubtitle, AppCompatTextView storeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.storeHighlight1 = storeHighlight1;
    this.storeHighlight2 = storeHighlight2;
    this.storeIcon = storeIcon;
    this.storeSubtitle = storeSubtitle;
    this.storeTitle = storeTitle;
  }

  public abstract void setData(NetworkStoreListItem data);

  public NetworkStoreListItem getData() {
    return mData;
  }

  public abstract void setClickListener(ListClickListener clickListener);

  public ListClickListener getClickListener() {
    return mClickListener;
  }

  /**
   * Inflates through the default binding component, which declares no members.
   */
  public static ItemStoreLayoutBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ItemStoreLayoutBinding>inflateInternal(inflater,
        R.layout.item_store_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
