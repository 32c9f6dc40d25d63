/*
 * Declares the method Hilt_SplashActivity calls to inject a SplashActivity.
 */
package com.quaritec.activity;

public interface SplashActivity_GeneratedInjector {
  void injectSplashActivity(SplashActivity splashActivity);
}
