/*
 * Robolectric tests of app startup against the local store API server, which setUp starts and
 * tearDown stops for every test. They cover the splash screen online and offline, session and
 * screen events from MainActivity as it leaves and returns to the foreground, loading
 * configuration into Settings.info, the one-time notification permission request and its alarm,
 * and the startup provider's initialisation of the SDK. online swaps the active network seen
 * through ConnectivityManager, and Settings is read and written directly to set up or check each
 * case.
 */
package com.quaritec

import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.Activity
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.widget.ListView
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import com.elrilix.sdk.TjekSDK
import com.elrilix.sdk.TjekSDKInitializer
import com.elrilix.sdk.eventstracker.Event
import com.quaritec.activity.MainActivity
import com.quaritec.activity.SplashActivity
import com.quaritec.stub.StoreApiServer
import com.quaritec.util.Settings
import io.paperdb.Paper
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StartupTest {
    /**
     * A var because the configuration test stops it and starts a new one, which tearDown then
     * stops.
     */
    private lateinit var server: StoreApiServer
    private val app = RuntimeEnvironment.getApplication()
    private val settings = Settings(app)
    private val minute = 60_000L

    @Before
    fun setUp() {
        server = startApi()
    }

    @After
    fun tearDown() = server.stop()

    private fun online(on: Boolean) {
        val cm = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // Null means no active network; otherwise a connected Wi-Fi network is reported.
        cm.setActiveNetworkInfo(
            if (on) ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED
            ) else null
        )
    }

    @Test
    fun splashOnlineRunsLegacyDownloadThenMainActivityShowsStores() {
        online(true)
        Paper.book().destroy() // Paper's book outlives a test in this JVM
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val shadow = shadowOf(splash)
        // peek leaves the intent in place so nextStartedActivity can take it next.
        waitUntil(20_000) { shadow.peekNextStartedActivity() != null }
        val next = shadow.nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)
        assertNull(ShadowToast.getTextOfLatestToast())
        // The placeholder server can't be reached: the failure branch wrote nothing.
        assertFalse(Paper.book().contains("stores"))

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        waitUntil { (main.findViewById<ListView>(R.id.list)?.adapter?.count ?: 0) > 0 }
    }

    @Test
    fun splashOfflineShowsToastAndGoesOn() {
        online(false)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The toast and the started MainActivity are both checked straight after setup, without
        // waiting.
        assertEquals("Ingen internett, appen vil ikke fungere helt som den skal..", ShadowToast.getTextOfLatestToast())
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
        // The legacy download runs on a worker; offline by then, it still shows its toast.
        var failure: Throwable? = null
        // The constructor runs on its own thread and is joined; catching into failure lets a crash
        // there fail this test.
        thread { try { GetJsonData(app) } catch (e: Throwable) { failure = e } }.join()
        // Idling the main looper lets a toast queued from that worker appear.
        ShadowLooper.idleMainLooper()
        assertNull(failure)
        assertEquals("Kunne ikke oppdatere, ingen internett.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun sessionStartedAfterThirtyMinutesAwayAndScreenOpened() {
        val events = mutableListOf<Event>()
        TjekSDK.addEventTrackerCallback { events.add(it) }
        // Counts events whose payload has the given c and a and an s equal to the argument; the
        // default null matches events without s.
        fun count(c: String, a: String, s: String? = null) =
            events.count { it.payloadType["c"] == c && it.payloadType["a"] == a && it.payloadType["s"] == s }

        // 31 minutes since the last foreground time counts as a new session when the activity
        // starts.
        settings.lastFgTimestamp = System.currentTimeMillis() - 31 * minute
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals(1, count("session", "started"))
        assertEquals(1, count("screen", "opened", "stores"))

        // An immediate pause and resume reopens the stores screen but starts no session.
        controller.pause().resume()
        assertEquals(1, count("session", "started"))
        assertEquals(2, count("screen", "opened", "stores"))

        controller.pause()
        // Set after pause, so resume sees this value rather than any stored during pause; 30
        // minutes away starts no session, while 31 does.
        settings.lastFgTimestamp = System.currentTimeMillis() - 30 * minute
        controller.resume()
        assertEquals(1, count("session", "started"))

        controller.pause()
        settings.lastFgTimestamp = System.currentTimeMillis() - 31 * minute
        controller.resume()
        assertEquals(2, count("session", "started"))
    }

    @Test
    fun mainActivityLoadsConfigurationIntoSettingsInfo() {
        settings.info = "old"
        // With the server stopped, the activity shows its error layout and Settings.info keeps the
        // earlier value.
        server.stop()
        val down = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil { down.findViewById<View>(R.id.error_layout).visibility == View.VISIBLE }
        assertEquals("old", settings.info)

        server = startApi()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // A reachable server replaces info with configuration text having this prefix.
        waitUntil { settings.info.startsWith("Quaritec viser tilbudsavisene") }
    }

    @Test
    fun secondUseAsksOnceForNotificationsAndGrantingBooksTheAlarm() {
        fun use(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Robolectric's application start is the first use.
        assertNull(shadowOf(use()).nextStartedActivityForResult)

        (app as QuaritecApplication).onCreate()
        // Calling onCreate again counts as the second use, which is when the request appears.
        val second = use()
        val ask = shadowOf(second).nextStartedActivityForResult.intent
        // The request carries only POST_NOTIFICATIONS in its names extra.
        assertEquals(listOf(POST_NOTIFICATIONS), ask.getStringArrayExtra(NAMES)!!.toList())
        shadowOf(app).grantPermissions(POST_NOTIFICATIONS)
        // Granting the permission and returning the result with the names and results extras sets
        // pushNotification and books exactly one alarm.
        shadowOf(second).receiveResult(ask, Activity.RESULT_OK,
            Intent().putExtra(NAMES, arrayOf(POST_NOTIFICATIONS)).putExtra(RESULTS, intArrayOf(PackageManager.PERMISSION_GRANTED)))
        assertTrue(settings.pushNotification)
        assertEquals(1, shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.size)

        // A third start asks nothing, since the request is made once.
        app.onCreate()
        assertNull(shadowOf(use()).nextStartedActivityForResult)
    }

    @Test
    fun manifestProviderInitializesTjekSdkAtStartup() {
        // Robolectric does not start manifest providers by default: start the declared one as the system would.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.quaritec.androidx-startup")
        // Once the provider has started, TjekSDKInitializer counts as eagerly initialised.
        assertTrue(AppInitializer.getInstance(app).isEagerlyInitialized(TjekSDKInitializer::class.java))
    }

    private companion object {
        /**
         * Keys of the platform's request-permissions intent, used to read the request and to build
         * its result.
         */
        const val NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"
        const val RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS"
    }
}
