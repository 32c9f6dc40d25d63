package com.quaritec.activity;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for MainActivity. BaseActivity's base owns the component and calls inject(); this override
 * injects through MainActivity's injector, which also sets BaseActivity's fields.
 */
public abstract class Hilt_MainActivity extends BaseActivity {
  /**
   * Set before the call, so any later inject() is a no-op and fields are injected once.
   */
  private boolean injected = false;

  Hilt_MainActivity() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((MainActivity_GeneratedInjector) generatedComponent()).injectMainActivity(UnsafeCasts.<MainActivity>unsafeCast(this));
    }
  }
}
