/*
 * Starts store-detail fetches on the IO dispatcher in viewModelScope and exposes the repository's
 * storeLiveData for observing.
 */
package com.quaritec.views.storeDetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaritec.repository.PublicationsRepository
import com.quaritec.repository.StoreDetailsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class StoreDetailsViewModel @Inject constructor(
    private val storeDetailsRepository: StoreDetailsRepository,
    private val publicationsRepository: PublicationsRepository
): ViewModel() {

    /**
     * Returns only the launched Job and discards the repository call's return value, so callers
     * read results through getStoreDetailsObserver.
     */
    fun refreshStoreDetails(items: String) =
        viewModelScope.launch(Dispatchers.IO) {
            storeDetailsRepository.getStoreDetails(items)
        }

    fun getStoreDetailsObserver() = storeDetailsRepository.storeLiveData
}
