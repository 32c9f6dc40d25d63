package com.quaritec

import android.app.Activity
import android.widget.ListView
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.quaritec.activity.MainActivity
import com.quaritec.stub.StoreApiServer
import com.quaritec.util.Settings
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** Starts the stand-in API on port 80 and points the app at it through the "local" host environment. */
fun startApi(): StoreApiServer {
    val server = StoreApiServer.start(80)
    // Stored in Settings, so the app reaches this server until the host environment is changed
    // again; callers stop the server in their teardown.
    Settings(RuntimeEnvironment.getApplication()).setHostEnvironment("local")
    return server
}

/** MainActivity's navigation controller. */
val MainActivity.navController: NavController
    get() = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

/** Runs the main looper until the condition holds (network and IO work happen on other threads). */
fun waitUntil(timeoutMs: Long = 5000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        ShadowLooper.idleMainLooper()
        if (condition()) return
        // The deadline is checked only after the condition, so a condition that holds on the last
        // pass still counts.
        if (System.currentTimeMillis() > end) throw AssertionError("condition not met in $timeoutMs ms")
        Thread.sleep(20)
    }
}

/** Taps the stores list's row titled [title], once the list has laid it out. */
fun tapStore(activity: Activity, title: String) = waitUntil {
    val list = activity.findViewById<ListView>(R.id.list) ?: return@waitUntil false
    // Only laid-out rows are children, so a row not yet drawn is not found and the wait retries.
    val row = (0 until list.childCount).map { list.getChildAt(it) }
        .firstOrNull { it.findViewById<TextView>(R.id.store_title).text == title }
    // performClick returns a Boolean, so non-null means a matching row was found and clicked.
    row?.performClick() != null
}
