package com.quaritec.views.storeDetails;

/**
 * Implemented by the generated fragment component to inject StoreDetailsFragment.
 */
public interface StoreDetailsFragment_GeneratedInjector {
  void injectStoreDetailsFragment(StoreDetailsFragment storeDetailsFragment);
}
