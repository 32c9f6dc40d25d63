/*
 * Tests how location moves from the fused provider into `Settings`, the `LocationLiveData` value
 * and analytics events, and the order of precedence `settings.location` applies. The fused client
 * is a `java.lang.reflect.Proxy` that answers three methods with finished tasks. It records the
 * callback given to `requestLocationUpdates` and the argument given to `removeLocationUpdates`. It
 * is written into the private fusedLocationClient field by reflection before the first observer
 * attaches.
 */
package com.quaritec.util

import android.location.Location
import android.location.LocationManager
import androidx.lifecycle.Observer
import com.elrilix.sdk.TjekSDK
import com.elrilix.sdk.eventstracker.Event
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.tasks.Tasks
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class LocationTest {
    private val app = RuntimeEnvironment.getApplication()
    private val settings = Settings(app)
    private val gps = shadowOf(app.getSystemService(LocationManager::class.java))
    private var requested: LocationCallback? = null
    private var removed: Any? = null

    /**
     * The fix time of 1,700,000,000,000 ms is the same instant as the 1,700,000,000 seconds later
     * expected in the event's "l.ht" entry.
     */
    private fun fix(lat: Double, lng: Double) =
        Location("fused").apply { latitude = lat; longitude = lng; time = 1_700_000_000_000 }

    /**
     * Reduces the stored location to a (latitude, longitude) pair from its first two components.
     */
    private fun location() = settings.location.let { it.first to it.second }

    // Test double for the fused location device service, which Robolectric lacks.
    private fun fusedClient(last: Location) = Proxy.newProxyInstance(
        javaClass.classLoader, arrayOf(FusedLocationProviderClient::class.java)
    ) { _, method, args ->
        when (method.name) {
            "getLastLocation" -> Tasks.forResult(last)
            "requestLocationUpdates" -> Tasks.forResult(null).also { requested = args[1] as LocationCallback }
            "removeLocationUpdates" -> Tasks.forResult(null).also { removed = args[0] }
            else -> throw UnsupportedOperationException(method.name)
        }
    } as FusedLocationProviderClient

    @Test
    fun lastFixIsStoredAndCarriedByEvents() {
        // GPS has to be enabled for the stored GPS coordinates to win in `settings.location`, as
        // the second test shows.
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val events = mutableListOf<Event>()
        TjekSDK.addEventTrackerCallback { events.add(it) }
        val live = LocationLiveData(app, settings)
        LocationLiveData::class.java.getDeclaredField("fusedLocationClient")
            .apply { isAccessible = true }.set(live, fusedClient(fix(60.39, 5.32)))
        val observer = Observer<LocationModel> {}

        // Attaching the first observer is what starts the last-location query and the update
        // request.
        live.observeForever(observer)
        ShadowLooper.idleMainLooper()
        assertEquals(60.39 to 5.32, location())
        // `LocationModel` takes longitude first, so (5.32, 60.39) is latitude 60.39, longitude
        // 5.32.
        assertEquals(LocationModel(5.32, 60.39), live.value)
        TjekEventFactory.trackAnalyticsEventScreenOpened("stores", null)
        assertEquals(1_700_000_000L, events.last().payloadType["l.ht"])

        // Later fixes only update the value; updates stop with the last observer.
        requested!!.onLocationResult(LocationResult.create(listOf(fix(59.0, 10.0))))
        assertEquals(LocationModel(10.0, 59.0), live.value)
        assertEquals(60.39 to 5.32, location())
        live.removeObserver(observer)
        // Removing the last observer must unregister exactly the callback that was registered.
        assertSame(requested, removed)
        // Clears the events location this test caused to be set.
        TjekSDK.clearEventsLocation()
    }

    @Test
    fun locationIsGpsThenFixedThenEstimateThenOslo() {
        // With nothing stored, the default 59.911491, 10.757933 is returned.
        assertEquals(59.911491 to 10.757933, location())
        // An estimate overrides the default, a fixed location overrides the estimate, and GPS
        // coordinates override both while the GPS provider is enabled.
        settings.setEstimatedLocation(63.43, 10.39, "Trondheim")
        assertEquals(63.43 to 10.39, location())
        settings.setFixedLocation(58.97, 5.73, "Stavanger")
        assertEquals(58.97 to 5.73, location())
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        settings.setGpsLatLng(60.39, 5.32)
        assertEquals(60.39 to 5.32, location())
        // Disabling the provider falls back to the fixed location even though GPS coordinates
        // remain stored.
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        assertEquals(58.97 to 5.73, location())
    }
}
