package com.quaritec.views.storeList;

/**
 * Implemented by the generated fragment component to inject StoresListFragment.
 */
public interface StoresListFragment_GeneratedInjector {
  void injectStoresListFragment(StoresListFragment storesListFragment);
}
