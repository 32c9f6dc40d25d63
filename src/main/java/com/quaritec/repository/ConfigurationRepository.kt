/*
 * Fetches the configuration through safeApiCall and posts the wrapped result to a LiveData for
 * observers.
 */
package com.quaritec.repository

import androidx.lifecycle.MutableLiveData
import com.quaritec.network.NetworkStatus
import com.quaritec.network.common.safeApiCall
import com.quaritec.network.model.ConfigurationResponse
import com.quaritec.network.service.StoreApiService

class ConfigurationRepository(
    private val storeApiService: StoreApiService
) {

    val configurationLiveData = MutableLiveData<NetworkStatus<ConfigurationResponse?>>()

    suspend fun getConfiguration() {
        val result = safeApiCall { storeApiService.getConfiguration() }
        // postValue works from any thread, and posts made before the main thread runs collapse to
        // the latest one.
        configurationLiveData.postValue(result)
    }
}
