package com.quaritec.views.publicationPages;

/**
 * Implemented by the generated fragment component to inject PublicationPagesFragment.
 */
public interface PublicationPagesFragment_GeneratedInjector {
  void injectPublicationPagesFragment(PublicationPagesFragment publicationPagesFragment);
}
