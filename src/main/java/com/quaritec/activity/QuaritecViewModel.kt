/*
 * Connects MainActivity to ConfigurationRepository and to a review trigger. loadConfiguration runs
 * the repository fetch on the IO dispatcher inside viewModelScope, and results arrive through the
 * repository's LiveData exposed as configurationObserver. setShowReviewRequest feeds the LiveData
 * that MainActivity observes to launch the review.
 */
package com.quaritec.activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaritec.repository.ConfigurationRepository
import com.quaritec.util.LocationLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class QuaritecViewModel @Inject constructor(
    private val configurationRepository: ConfigurationRepository,
    val locationData: LocationLiveData
) : ViewModel() {

    /**
     * The returned Job lets callers cancel or await the fetch, and it is cancelled when the view
     * model is cleared.
     */
    fun loadConfiguration(): Job = viewModelScope.launch(Dispatchers.IO) {
        configurationRepository.getConfiguration()
    }

    val configurationObserver get() = configurationRepository.configurationLiveData

    private val showReviewRequestData = MutableLiveData<Boolean>()
    val showReviewRequest: LiveData<Boolean> = showReviewRequestData
    /**
     * postValue can be called from any thread; if it is called several times before the main
     * thread dispatches, only the last value is delivered.
     */
    fun setShowReviewRequest(workflowCompleted: Boolean) {
        showReviewRequestData.postValue(workflowCompleted)
    }
}
