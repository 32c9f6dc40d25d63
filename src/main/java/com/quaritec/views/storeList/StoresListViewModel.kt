/*
 * A Hilt-injected view model that passes the repositories' stores and publications properties
 * straight through. Its load methods return nothing, so results reach callers only through those
 * properties. Loads are launched in viewModelScope, so they are cancelled when the view model is
 * cleared.
 */
package com.quaritec.views.storeList

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaritec.repository.PublicationsRepository
import com.quaritec.repository.StoreListRepository
import com.quaritec.util.Settings
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class StoresListViewModel @Inject constructor(
    private val storeListRepository: StoreListRepository,
    private val publicationsRepository: PublicationsRepository,
    private val settings: Settings
) : ViewModel() {
    val data = storeListRepository.stores
    val publications = publicationsRepository.publications

    fun getPublications(businessIds: Array<String>) {
        // This uses viewModelScope's default main dispatcher, unlike loadStores.
        viewModelScope.launch {
            publicationsRepository.loadPublications(businessIds)
        }
    }

    fun loadStores() {
        // The store list load runs on Dispatchers.IO.
        viewModelScope.launch(Dispatchers.IO) {
            storeListRepository.loadStoreList()
        }
    }

    fun shouldRefreshStores(): Boolean {
        // Returns true if either settings flag is set; it only reads the flags and never resets
        // them.
        return settings.hostEnvironmentUpdate || settings.newLocationStores
    }
}
