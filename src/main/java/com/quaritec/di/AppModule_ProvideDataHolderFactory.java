/*
 * Static provider that builds the EventLogsHolder from Settings through the AppModule singleton;
 * checkNotNullFromProvides turns a null module result into a NullPointerException.
 */
package com.quaritec.di;

import com.quaritec.domain.EventLogsHolder;
import com.quaritec.util.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public abstract class AppModule_ProvideDataHolderFactory implements Factory<EventLogsHolder> {
  public static EventLogsHolder provideDataHolder(Settings settings) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDataHolder(settings));
  }
}
