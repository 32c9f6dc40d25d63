/*
 * Builds the app-wide Dagger component through ApplicationComponentManager, with this application
 * wrapped in an ApplicationContextModule. onCreate injects the subclass's fields once, before the
 * superclass onCreate runs.
 */
package com.quaritec;

import androidx.multidex.MultiDexApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_QuaritecApplication extends MultiDexApplication implements GeneratedComponentManagerHolder {
  private boolean injected = false;
  private final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
          // The supplier is only invoked by the manager, which hands the built component back
          // through generatedComponent.
          return DaggerQuaritecApplication_HiltComponents_SingletonC.builder()
              .applicationContextModule(new ApplicationContextModule(Hilt_QuaritecApplication.this)).build();
        }
     });

  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected void hiltInternalInject() {
    // The flag makes repeat calls do nothing, so fields are assigned only once.
    if (!injected) {
      injected = true;
      ((QuaritecApplication_GeneratedInjector) generatedComponent()).injectQuaritecApplication(UnsafeCasts.<QuaritecApplication>unsafeCast(this));
    }
  }

  @Override
  public void onCreate() {
    // Injection comes first, so the subclass can use its injected fields as soon as this
    // super.onCreate returns.
    hiltInternalInject();
    super.onCreate();
  }
}
