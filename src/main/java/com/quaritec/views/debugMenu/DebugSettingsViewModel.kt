/*
 * Passes the debug screen's reads and writes through to Settings. The key count is published
 * through keysCountLiveData. A change to the overlay flag is also sent to observers of a
 * SingleLiveEvent. A host change is forwarded to HostSelectionInterceptor. postValue may be called
 * from any thread and delivers the value on the main thread.
 */
package com.quaritec.views.debugMenu

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quaritec.network.common.HostSelectionInterceptor
import com.quaritec.util.Settings
import com.quaritec.util.SingleLiveEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class DebugSettingsViewModel @Inject constructor(val settings: Settings,
                                                          private val hostSelectionInterceptor: HostSelectionInterceptor
) : ViewModel() {

    val keysCountLiveData = MutableLiveData<Int>()
    private val overlayStateChange = SingleLiveEvent<Boolean>()

    fun clearSharedPreferences() {
        settings.clearSharedPreferences()
        // Re-reads the count after clearing so observers see the new value.
        getKeysCount()
    }

    fun getKeysCount() {
        keysCountLiveData.postValue(settings.keysCount)
    }

    fun setLogsOverlayState(state: Boolean) {
        settings.showLogsOverlay = state
        // Overlay changes are both saved and sent to observers of onOverlayStateChange.
        overlayStateChange.postValue(state)
    }

    val logsOverlaySwitchState: Boolean
        get() = settings.showLogsOverlay

    var basicLogState: Boolean
        get() = settings.showBasicLogs
        set(state) {
            settings.showBasicLogs = state
        }

    fun onOverlayStateChange(): SingleLiveEvent<Boolean> = overlayStateChange

    fun setHostBaseUrl(host: String) {
        // The new host is written to settings before the interceptor is told to update, so that
        // call runs after the value is stored.
        settings.hostEnvironment = host
        hostSelectionInterceptor.setHostBaseUrl()
    }

}
