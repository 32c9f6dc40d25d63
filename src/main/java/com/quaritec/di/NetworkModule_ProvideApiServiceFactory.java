/*
 * Static provider that obtains the StoreApiService from a Retrofit instance through the
 * NetworkModule singleton; checkNotNullFromProvides throws NullPointerException if the module
 * yields null.
 */
package com.quaritec.di;

import com.quaritec.network.service.StoreApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public abstract class NetworkModule_ProvideApiServiceFactory implements Factory<StoreApiService> {
  public static StoreApiService provideApiService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideApiService(retrofit));
  }
}
