/*
 * Declares the Retrofit endpoints that the repositories call. Each one suspends and returns the
 * raw Response rather than only its body.
 */
package com.quaritec.network.service

import com.quaritec.network.model.ConfigurationResponse
import com.quaritec.network.model.response.NetworkStoreDetailsResponse
import com.quaritec.network.model.response.NetworkStoreListResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface StoreApiService {

    @GET("/v1/offers/automatic/stores")
    suspend fun getStoreList(@Query("r_lat") latitude: Double?, @Query("r_lng") longitude: Double?): Response<NetworkStoreListResponse>

    @GET
    suspend fun getStoreDetails(@Url itemsUrl : String?): Response<NetworkStoreDetailsResponse>

    @GET("/v1")
    suspend fun getConfiguration() : Response<ConfigurationResponse>
}
