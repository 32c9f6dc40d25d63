/*
 * Static provider that asks the AppModule singleton to build Settings from a Context; a null
 * result throws NullPointerException through checkNotNullFromProvides.
 */
package com.quaritec.di;

import android.content.Context;

import com.quaritec.util.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public abstract class AppModule_ProvidesSettingsFactory implements Factory<Settings> {
  public static Settings providesSettings(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesSettings(context));
  }
}
