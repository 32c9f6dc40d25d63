/*
 * Declares the one method Hilt_BaseActivity calls to inject a BaseActivity.
 */
package com.quaritec.activity;

public interface BaseActivity_GeneratedInjector {
  void injectBaseActivity(BaseActivity baseActivity);
}
