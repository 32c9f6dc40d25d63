/*
 * Builds the stack that StoreApiService calls run on: an OkHttpClient with header and host
 * interceptors, a Retrofit instance with a Moshi converter on that client, and the service created
 * from it. Settings feeds HostSelectionInterceptor, string resources feed the headers, and the
 * client feeds Retrofit.
 */
package com.quaritec.di

import android.content.Context
import com.quaritec.R
import com.quaritec.network.common.HostSelectionInterceptor
import com.quaritec.network.service.StoreApiService
import com.quaritec.util.Settings
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@Module
object NetworkModule {

    @Provides
    @Singleton
    fun provideHostSelectionInterceptor(settings: Settings) = HostSelectionInterceptor(settings)

    /**
     * This String binding has no qualifier, so Dagger passes it to any plain String parameter,
     * such as apiKey below.
     */
    @Provides
    @Singleton
    fun provideApiKey(@ApplicationContext context: Context) = context.getString(R.string.prod_api_key)


    @Singleton
    @Provides
    fun provideOkHttpClient(
        @ApplicationContext applicationContext: Context,
        hostSelectionInterceptor: HostSelectionInterceptor,
        apiKey: String,
    ): OkHttpClient {
        // Interceptors run in the order they are added, so the token and key headers are attached
        // first and the host interceptor then rewrites that request.
        return OkHttpClient.Builder()
            .addInterceptor { chain ->
                chain.proceed(
                    chain.request().newBuilder()
                        .addHeader("X-Client-Token", applicationContext.getString(R.string.x_client_token))
                        .addHeader("X-API-Key", apiKey)
                        .build()
                )
            }
            .addInterceptor(hostSelectionInterceptor)
            .followRedirects(true)
            .followSslRedirects(true)
            .retryOnConnectionFailure(true)
            .build()
    }

    @Singleton
    @Provides
    fun provideRetrofit(
        okHttpClient: OkHttpClient
    ): Retrofit {

        // KotlinJsonAdapterFactory lets Moshi map Kotlin classes by reflection, honouring
        // constructor defaults and nullability.
        val moshi: Moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()

        // This base URL's host is only a default: HostSelectionInterceptor replaces the scheme and
        // host whenever Settings gives a URL that parses.
        return Retrofit.Builder()
            .addConverterFactory(MoshiConverterFactory.create(moshi).asLenient())
            .baseUrl("https://squid-api.elrilix.com/")
            .client(okHttpClient)
            .build()
    }

    /**
     * This binding has no scope, so each injection calls create again; the Retrofit instance and
     * client behind it stay singletons.
     */
    @Provides
    fun provideApiService(retrofit: Retrofit): StoreApiService = retrofit.create(
        StoreApiService::class.java
    )
}
