// Stand-in for the publications SDK's TjekSDK: takes the configuration (nothing here reads it), keeps the events
// location and the event callbacks, and hands each tracked event (with app id and location added) to the callbacks.
package com.elrilix.sdk

import android.content.Context
import android.location.Location
import com.elrilix.sdk.api.remote.EndpointEnvironment
import com.elrilix.sdk.api.remote.NetworkLogLevel
import com.elrilix.sdk.eventstracker.Event
import com.elrilix.sdk.eventstracker.api.EventEnvironment
import java.util.concurrent.CopyOnWriteArrayList

object TjekSDK {
    private val callbacks = CopyOnWriteArrayList<(Event) -> Unit>()
    private var trackId: String? = null
    private var location: Location? = null

    fun initialize(context: Context): TjekSDK = this

    fun setApplicationTrackId(id: String) {
        trackId = id
    }

    fun configure(
        enableLogCatMessages: Boolean,
        networkLogLevel: NetworkLogLevel,
        endpointEnvironment: EndpointEnvironment,
        eventEnvironment: EventEnvironment,
        eventsDryRun: Boolean,
    ) {}

    fun setEventsLocation(location: Location) {
        this.location = location
    }

    fun clearEventsLocation() {
        location = null
    }

    fun addEventTrackerCallback(callback: (Event) -> Unit) {
        callbacks.add(callback)
    }

    fun trackEvent(event: Event) {
        trackId?.let { event.payloadType["_a"] = it }
        location?.let {
            event.payloadType["l.h"] = geohash(it.latitude, it.longitude)
            event.payloadType["l.ht"] = it.time / 1000
        }
        callbacks.forEach { it(event) }
    }

    // Geohash of 4 characters (about 20 km), built from alternating longitude and latitude bits.
    private fun geohash(lat: Double, lng: Double): String {
        val range = arrayOf(doubleArrayOf(-180.0, 180.0), doubleArrayOf(-90.0, 90.0))
        val hash = StringBuilder()
        var ch = 0
        for (bit in 0 until 20) {
            val r = range[bit % 2]
            val mid = (r[0] + r[1]) / 2
            val high = (if (bit % 2 == 0) lng else lat) >= mid
            ch = ch shl 1 or (if (high) 1 else 0)
            if (high) r[0] = mid else r[1] = mid
            if (bit % 5 == 4) {
                hash.append("0123456789bcdefghjkmnpqrstuvwxyz"[ch])
                ch = 0
            }
        }
        return hash.toString()
    }
}

enum class DeviceOrientation { Portrait, Landscape }
