/*
 * Static provider handing out the Context that the AppModule singleton returns for the given
 * Context, and throwing NullPointerException if the module returns null.
 */
package com.quaritec.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public abstract class AppModule_ProvidesContextFactory implements Factory<Context> {
  public static Context providesContext(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesContext(context));
  }
}
