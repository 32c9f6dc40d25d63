/*
 * Supplies the fully qualified QuaritecViewModel class name as a string key.
 */
package com.quaritec.activity;

public abstract class QuaritecViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.quaritec.activity.QuaritecViewModel";
  }
}
