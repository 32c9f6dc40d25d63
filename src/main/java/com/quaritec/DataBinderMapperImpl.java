/*
 * Picks the data-binding class for three layouts and leaves every other layout to the
 * base-adapters mapper returned by collectDependencies. getDataBinder turns a layout resource ID
 * into a local case number through INTERNAL_LAYOUT_ID_LOOKUP. It then chooses the binding class by
 * matching the root view's tag string. item_store_layout has two tagged variants, so the tag
 * decides between them. getLayoutId maps the other way, from tag to resource ID, and
 * convertBrIdToString turns binding-variable indices into their names.
 */
package com.quaritec;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quaritec.databinding.FragmentPublicationPagesLayoutBindingImpl;
import com.quaritec.databinding.FragmentStoreItemsLayoutBindingImpl;
import com.quaritec.databinding.ItemStoreLayoutBindingImpl;
import com.quaritec.databinding.ItemStoreLayoutBindingSw600dpImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * SparseIntArray.get returns 0 for a missing key, so local numbers start at 1 and 0 means this
   * mapper does not handle the layout.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_publication_pages_layout, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_store_items_layout, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_store_layout, 3);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layout ID not in the table gives 0, so the method skips the switch and returns null
    // instead of throwing.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/fragment_publication_pages_layout_0".equals(tag)) {
            return new FragmentPublicationPagesLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_publication_pages_layout is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/fragment_store_items_layout_0".equals(tag)) {
            return new FragmentStoreItemsLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_store_items_layout is invalid. Received: " + tag);
        }
        case  3: {
          // Both tags belong to item_store_layout. The sw600dp tag is tested first, so a view
          // inflated from that variant gets ItemStoreLayoutBindingSw600dpImpl and a plain one gets
          // ItemStoreLayoutBindingImpl.
          if ("layout-sw600dp/item_store_layout_0".equals(tag)) {
            return new ItemStoreLayoutBindingSw600dpImpl(component, view);
          }
          if ("layout/item_store_layout_0".equals(tag)) {
            return new ItemStoreLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_store_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The array form never builds a binding. For a known layout it only requires that views[0]
    // carries a tag, and it returns null in every other case.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Both item_store_layout tags map to the same resource ID. An unknown tag or a null tag yields
    // 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any index outside 0 to 3.
    return InnerBrLookup.sKeys.get(localId);
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "clickListener");
      sKeys.put(2, "data");
      sKeys.put(3, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Holds four tags for three layouts because item_store_layout appears once per variant.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/fragment_publication_pages_layout_0", R.layout.fragment_publication_pages_layout);
      sKeys.put("layout/fragment_store_items_layout_0", R.layout.fragment_store_items_layout);
      sKeys.put("layout/item_store_layout_0", R.layout.item_store_layout);
      sKeys.put("layout-sw600dp/item_store_layout_0", R.layout.item_store_layout);
    }
  }
}
