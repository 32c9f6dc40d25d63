/*
 * Exercises the debug settings screen reached from settings, with the local API server running.
 * `openDebugMenu` opens settings, taps the version label seven times and waits until
 * `DebugSettingsFragment` is the current screen. The tests cover the environment spinner storing a
 * host and the view model's interceptor rewriting request URLs, the shared-preferences key count
 * and clearing, and the two log switches with the overlay. They also check `EventLogsHolder`,
 * which keeps the newest five events, and only while the overlay setting is on.
 */
package com.quaritec.views.debugMenu

import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.ViewModelProvider
import com.elrilix.sdk.TjekSDK
import com.elrilix.sdk.eventstracker.pagedPublicationOpened
import com.quaritec.R
import com.quaritec.activity.MainActivity
import com.quaritec.domain.EventLogsHolder
import com.quaritec.network.common.HostSelectionInterceptor
import com.quaritec.startApi
import com.quaritec.stub.StoreApiServer
import com.quaritec.util.Settings
import com.quaritec.util.TjekEventFactory
import com.quaritec.views.settings.openSettings
import com.quaritec.views.settings.screen
import com.quaritec.waitUntil
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DebugMenuTest {
    private lateinit var server: StoreApiServer
    /**
     * A getter that builds a new `Settings` on each read, so assertions see what the app last
     * wrote.
     */
    private val settings get() = Settings(RuntimeEnvironment.getApplication())

    @Before
    fun setUp() {
        server = startApi()
    }

    @After
    fun tearDown() = server.stop()

    private fun openDebugMenu(): MainActivity {
        val activity = openSettings()
        val version = activity.findViewById<TextView>(R.id.app_version)
        repeat(7) { version.performClick() }
        waitUntil { activity.screen() is DebugSettingsFragment }
        return activity
    }

    @Test
    fun environmentChangeStoresHostAndRewritesRequests() {
        val activity = openDebugMenu()
        // A condition that is already true idles the main looper exactly once and returns.
        waitUntil { true }
        assertEquals(null, ShadowDialog.getLatestDialog())
        assertEquals("local", settings.hostEnvironment)
        // Spinner position 1 stores "staging" as the host environment and shows a dialog asking
        // for a manual restart.
        activity.findViewById<Spinner>(R.id.environment_spinner).setSelection(1)
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("staging", settings.hostEnvironment)
        val message = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!
        assertEquals(activity.getString(R.string.please_restart_manually), message.text.toString())

        val viewModel = ViewModelProvider(activity)[DebugSettingsViewModel::class.java]
        // The private interceptor is read by reflection so its URL rewriting can be tested outside
        // the app's own client.
        val interceptor = DebugSettingsViewModel::class.java.getDeclaredField("hostSelectionInterceptor")
            .apply { isAccessible = true }.get(viewModel) as HostSelectionInterceptor
        var sent = ""
        // The second interceptor sees the request after rewriting and answers with an empty 200
        // response, so no network is used. The expected URL keeps the path and query and replaces
        // the scheme and host.
        OkHttpClient.Builder().addInterceptor(interceptor).addInterceptor { chain ->
            sent = chain.request().url.toString()
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body("".toResponseBody()).build()
        }.build().newCall(Request.Builder().url("http://localhost/v1?x=1").build()).execute()
        assertEquals("https://squid-api.tjek-staging.com/v1?x=1", sent)
    }

    @Test
    fun keyCountAndClearing() {
        val activity = openDebugMenu()
        val keys = activity.findViewById<TextView>(R.id.shared_prefs_keys)
        // `keysCount` is re-read on each pass, so the label has to show the current count.
        waitUntil { keys.text == "ShP Keys: ${settings.keysCount}" }
        // A positive count first proves that clearing has something to remove.
        assertTrue(settings.keysCount > 0)
        activity.findViewById<View>(R.id.clear_shared_prefs).performClick()
        waitUntil { keys.text == "ShP Keys: 0" }
    }

    @Test
    fun logSwitchesStoreTheirState() {
        val activity = openDebugMenu()
        // analytics_switch controls the logs overlay, and basic_logs_switch stores
        // `showBasicLogs`.
        val overlaySwitch = activity.findViewById<SwitchCompat>(R.id.analytics_switch)
        overlaySwitch.performClick()
        activity.findViewById<SwitchCompat>(R.id.basic_logs_switch).performClick()
        waitUntil { activity.logsOverlay.visibility == View.VISIBLE }
        assertTrue(settings.showLogsOverlay)
        assertTrue(settings.showBasicLogs)
        overlaySwitch.performClick()
        waitUntil { activity.logsOverlay.visibility == View.GONE }
        assertFalse(settings.showLogsOverlay)
    }

    @Test
    fun overlayShowsLastFiveEvents() {
        settings.showLogsOverlay = true
        val overlay = Robolectric.buildActivity(MainActivity::class.java).setup().get().logsOverlay
        val rows = overlay.findViewById<ViewGroup>(R.id.logs_linear_layout)
        fun row(i: Int, id: Int) = rows.getChildAt(i).findViewById<TextView>(id).text.toString()
        (1..7).forEach { TjekSDK.trackEvent(pagedPublicationOpened("p$it")) }
        waitUntil { rows.childCount == 5 }
        assertEquals(View.VISIBLE, overlay.visibility)
        assertTrue(row(0, R.id.log_body).endsWith("pp.id:p7"))
        assertTrue(row(4, R.id.log_body).endsWith("pp.id:p3"))

        // With basic logs off, a screen-opened event does not reach the overlay, so row 0 is still
        // p7.
        TjekEventFactory.trackAnalyticsEventScreenOpened("test", null)
        waitUntil { true }
        assertTrue(row(0, R.id.log_body).endsWith("pp.id:p7"))
        settings.showBasicLogs = true
        TjekEventFactory.trackAnalyticsEventScreenOpened("test", null)
        // Once basic logs are on, the same event shows at the top with this title.
        waitUntil { row(0, R.id.log_title) == "screen.opened [12]" }
        assertTrue(row(0, R.id.log_body).endsWith("s:test"))

        // Close empties the rows and hides the overlay.
        overlay.findViewById<View>(R.id.close).performClick()
        assertEquals(0, rows.childCount)
        assertEquals(View.GONE, overlay.visibility)
    }

    @Test
    fun holderKeepsLastFiveShownEventsInOrder() {
        val holder = EventLogsHolder(settings)
        // While the overlay setting is off, events are dropped.
        holder.addEvent(pagedPublicationOpened("off"))
        assertTrue(holder.eventsList.isEmpty())
        settings.showLogsOverlay = true
        (1..7).forEach { holder.addEvent(pagedPublicationOpened("p$it")) }
        // The holder keeps the five newest, p3 to p7, oldest first; the overlay displays them in
        // the reverse order.
        assertEquals((3..7).map { "p$it" }, holder.eventsList.map { it.payloadType["pp.id"] })
    }
}
