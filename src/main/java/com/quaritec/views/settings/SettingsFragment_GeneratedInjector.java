package com.quaritec.views.settings;

/**
 * Implemented by the generated fragment component to inject SettingsFragment.
 */
public interface SettingsFragment_GeneratedInjector {
  void injectSettingsFragment(SettingsFragment settingsFragment);
}
