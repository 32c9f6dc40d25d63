/*
 * Declares the single method that injects a MainActivity's dependencies.
 */
package com.quaritec.activity;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
