/*
 * Writes the injected Settings straight into the application's package-private field.
 */
package com.quaritec;

import com.quaritec.util.Settings;

public abstract class QuaritecApplication_MembersInjector {
  public static void injectSettings(QuaritecApplication instance, Settings settings) {
    instance.settings = settings;
  }
}
