/*
 * Loads the stores around the stored location through safeApiCall and posts the wrapped result to
 * the stores LiveData.
 */
package com.quaritec.repository

import androidx.lifecycle.MutableLiveData
import com.quaritec.network.NetworkStatus
import com.quaritec.network.common.safeApiCall
import com.quaritec.network.model.response.NetworkStoreListResponse
import com.quaritec.network.service.StoreApiService
import com.quaritec.util.Settings

class StoreListRepository(
    private val storeApiService: StoreApiService,
    private val settings: Settings
) {

    val stores = MutableLiveData<NetworkStatus<NetworkStoreListResponse?>>()

    suspend fun loadStoreList() {
        // Location is read once, before the call is made
        val latitude = settings.location.first
        val longitude = settings.location.second
        // The two values are sent as the r_lat and r_lng query parameters of the store list
        // request.
        val result = safeApiCall { storeApiService.getStoreList(latitude, longitude) }
        stores.postValue(result)
    }
}
