/*
 * Static provider for the HostSelectionInterceptor, built by the NetworkModule singleton from
 * Settings, which stores the chosen host environment and resolves its base URL; a null result
 * throws NullPointerException.
 */
package com.quaritec.di;

import com.quaritec.network.common.HostSelectionInterceptor;
import com.quaritec.util.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public abstract class NetworkModule_ProvideHostSelectionInterceptorFactory implements Factory<HostSelectionInterceptor> {
  public static HostSelectionInterceptor provideHostSelectionInterceptor(Settings settings) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideHostSelectionInterceptor(settings));
  }
}
