/*
 * Static provider that turns a ready OkHttpClient into a Retrofit instance through the
 * NetworkModule singleton, linking the client provider to the API service provider; a null result
 * throws NullPointerException.
 */
package com.quaritec.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public abstract class NetworkModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  public static Retrofit provideRetrofit(OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideRetrofit(client));
  }
}
