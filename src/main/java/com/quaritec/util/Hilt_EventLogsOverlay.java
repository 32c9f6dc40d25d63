/*
 * FrameLayout base for EventLogsOverlay that injects its dependencies from the constructor. The
 * component manager is created on first access and then reused, and the injected flag keeps
 * inject() from running twice.
 */
package com.quaritec.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_EventLogsOverlay extends FrameLayout implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  private boolean injected;

  Hilt_EventLogsOverlay(Context context, AttributeSet attrs) {
    super(context, attrs);
    // This runs before the subclass's field initializers and constructor body, so an initializer
    // there for an injected field would replace the injected value.
    inject();
  }

  @Override
  public final ViewComponentManager componentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((EventLogsOverlay_GeneratedInjector) generatedComponent()).injectEventLogsOverlay(UnsafeCasts.<EventLogsOverlay>unsafeCast(this));
    }
  }
}
