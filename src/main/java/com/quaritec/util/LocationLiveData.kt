/*
 * Publishes the device position as LiveData of LocationModel while it has active observers. When
 * activated, it asks the fused provider for the last known location, saves it to settings and to
 * the SDK's events location, and emits it. It then starts a request that delivers further fixes
 * through locationCallback. When deactivated, the callback is unregistered. Nothing is requested
 * while there are no active observers.
 */
package com.quaritec.util

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import androidx.lifecycle.LiveData
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.elrilix.sdk.TjekSDK

class LocationLiveData(context: Context, private val settings: Settings) :
    LiveData<LocationModel>() {

    private var fusedLocationClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)

    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {

            locationResult.locations.forEach {
                setLocationData(it)
            }
        }
    }

    private fun setLocationData(location: Location) {
        // LocationModel takes longitude first, the reverse of the setGpsLatLng call in onActive.
        // The value is set directly, so this must run on the main thread.
        value = LocationModel(location.longitude, location.latitude)
    }

    companion object {
        /**
         * Shared by every instance: a fix every 10 s, none faster than 5 s, at balanced power.
         * numUpdates = 2 ends the request after two fixes, so each activation gets at most two
         * updates here.
         */
        val locationRequest: LocationRequest = LocationRequest.create().apply {
            interval = 10000
            fastestInterval = 5000
            priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
            numUpdates = 2
        }
    }

    @SuppressLint("MissingPermission")
    private fun startLocationUpdates() {
        // A null looper makes callbacks arrive on the calling thread, which is the main thread in
        // onActive, as setLocationData requires.
        fusedLocationClient.requestLocationUpdates(
            locationRequest, locationCallback, null
        )
    }

    @SuppressLint("MissingPermission")
    override fun onActive() {
        super.onActive()
        // This is asynchronous and may yield null when no fix is cached, in which case nothing is
        // stored or emitted from it.
        fusedLocationClient.lastLocation.addOnSuccessListener { location: Location? ->
            location?.also {

                settings.setGpsLatLng(it.latitude, it.longitude)
                TjekSDK.setEventsLocation(it)
                setLocationData(it)
            }
        }
        startLocationUpdates()
    }

    override fun onInactive() {
        super.onInactive()
        fusedLocationClient.removeLocationUpdates(locationCallback)
    }
}
