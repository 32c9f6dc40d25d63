/*
 * Static provider for the API key string, obtained from the NetworkModule singleton using a
 * Context; a null key makes checkNotNullFromProvides throw NullPointerException.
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
public abstract class NetworkModule_ProvideApiKeyFactory implements Factory<String> {
  public static String provideApiKey(Context context) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideApiKey(context));
  }
}
