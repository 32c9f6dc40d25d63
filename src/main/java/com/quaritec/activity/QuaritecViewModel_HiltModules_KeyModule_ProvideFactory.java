/*
 * Returns the QuaritecViewModel key string from KeyModule, with Preconditions throwing if that
 * provider returns null.
 */
package com.quaritec.activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class QuaritecViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(QuaritecViewModel_HiltModules$KeyModule.provide());
  }
}
