/*
 * Fetches one store's details from a caller-supplied URL through safeApiCall and posts the wrapped
 * status to storeLiveData.
 */
package com.quaritec.repository

import androidx.lifecycle.MutableLiveData
import com.quaritec.network.NetworkStatus
import com.quaritec.network.common.safeApiCall
import com.quaritec.network.model.response.NetworkStoreDetailsResponse
import com.quaritec.network.service.StoreApiService

class StoreDetailsRepository(
    private val storeApiService: StoreApiService
) {
    val storeLiveData = MutableLiveData<NetworkStatus<NetworkStoreDetailsResponse?>>()

    suspend fun getStoreDetails(itemsUrl : String?) {
        // itemsUrl goes straight to the @Url endpoint, so it sets the full request target.
        val result = safeApiCall { storeApiService.getStoreDetails(itemsUrl) }
        storeLiveData.postValue(result)
    }
}
