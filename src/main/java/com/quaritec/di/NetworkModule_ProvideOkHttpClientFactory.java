/*
 * Static provider for the OkHttpClient, which the NetworkModule singleton assembles from a
 * Context, the host-selection interceptor and the API key, so all three must be resolved first; a
 * null client throws NullPointerException.
 */
package com.quaritec.di;

import android.content.Context;

import com.quaritec.network.common.HostSelectionInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public abstract class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  public static OkHttpClient provideOkHttpClient(Context context,
      HostSelectionInterceptor hostSelectionInterceptor, String apiKey) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpClient(context, hostSelectionInterceptor, apiKey));
  }
}
