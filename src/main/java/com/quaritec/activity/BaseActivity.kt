/*
 * Hosts a shared layout that places each subclass's content in a container beside an event-log
 * overlay, which a debug setting shows or hides. onCreate wires the overlay: events from the SDK
 * tracker go into the holder, each new event syncs the overlay, and changes to the setting toggle
 * its visibility. onResume applies the last known state again.
 */
package com.quaritec.activity

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.quaritec.R
import com.quaritec.domain.EventLogsHolder
import com.quaritec.util.EventLogsOverlay
import com.quaritec.util.Settings
import com.quaritec.util.gone
import com.quaritec.util.visible
import com.quaritec.views.debugMenu.DebugSettingsViewModel
import com.elrilix.sdk.TjekSDK
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
abstract class BaseActivity : Hilt_BaseActivity() {

    @Inject
    lateinit var eventLogsHolder: EventLogsHolder

    @Inject
    lateinit var settings: Settings

    lateinit var logsOverlay: EventLogsOverlay

    private val debugSettingsViewModel: DebugSettingsViewModel by viewModels()

    var shouldShowLogs: Boolean = false

    private lateinit var container: FrameLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        logsOverlay = findViewById(R.id.logs_overlay)
        container = findViewById(R.id.activity_content)
        // Seeds the flag from the view model's current switch state, so the first onResume can
        // pick visibility before any change is observed.
        shouldShowLogs = debugSettingsViewModel.logsOverlaySwitchState
        eventLogsHolder.newEventAddedLiveData.observe(this) {
            logsOverlay.syncLogs()
        }
        debugSettingsViewModel.onOverlayStateChange().observe(this) { showLogs ->
            shouldShowLogs = showLogs
            if (showLogs) {
                logsOverlay.visible()
            } else {
                // Hiding clears the overlay first, so it starts empty when shown again.
                logsOverlay.clearLogs()
                logsOverlay.gone()
            }
        }
        TjekSDK.addEventTrackerCallback { event ->
            eventLogsHolder.addEvent(event)
        }
    }

    override fun onResume() {
        super.onResume()
        if (shouldShowLogs) {
            logsOverlay.visible()
            // Posts a sync 1500 ms after resume on the main looper, so events logged while the
            // activity was paused appear in the overlay.
            Handler(mainLooper).postDelayed({ logsOverlay.syncLogs() }, 1500)
        } else {
            logsOverlay.clearLogs()
            logsOverlay.gone()
        }
    }

    // Subclass content goes into the content container below the logs overlay
    override fun setContentView(view: View) {
        // Only valid after super.onCreate has run, since the container is assigned there. The base
        // layout itself goes through the Int overload, so it never reaches this method.
        container.addView(view)
    }

}
