/*
 * Writes an injected Settings directly into SplashActivity's package-visible settings field.
 */
package com.quaritec.activity;

import com.quaritec.util.Settings;

public abstract class SplashActivity_MembersInjector {
  public static void injectSettings(SplashActivity instance, Settings settings) {
    instance.settings = settings;
  }
}
