package com.quaritec.views.debugMenu;

/**
 * Implemented by the generated fragment component to inject DebugSettingsFragment.
 */
public interface DebugSettingsFragment_GeneratedInjector {
  void injectDebugSettingsFragment(DebugSettingsFragment debugSettingsFragment);
}
