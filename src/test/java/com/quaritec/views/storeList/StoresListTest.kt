/*
 * Tests the stores list screen of MainActivity against a local store API server started for each
 * test. It covers row order, the tablet row layout, the error view with retry, and when resume or
 * pull to refresh reloads. launch returns the controller so one test can pause and resume the
 * activity. titles builds a fresh row per adapter position and flushes its data binding, so it
 * reads the adapter's data even for rows not on screen. Location and host environment are written
 * through Settings before or between launches to steer what the list loads.
 */
package com.quaritec.views.storeList

import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quaritec.R
import com.quaritec.activity.MainActivity
import com.quaritec.databinding.ItemStoreLayoutBindingSw600dpImpl
import com.quaritec.startApi
import com.quaritec.stub.StoreApiServer
import com.quaritec.util.Settings
import com.quaritec.waitUntil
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class StoresListTest {
    private lateinit var server: StoreApiServer
    /**
     * Built once per test instance; JUnit creates a new instance of the class for each test.
     */
    private val settings = Settings(RuntimeEnvironment.getApplication())

    @Before
    fun setUp() {
        server = startApi()
    }

    @After
    fun tearDown() = server.stop()

    private fun launch(): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()
    private fun MainActivity.list() = findViewById<ListView>(R.id.list)
    private fun MainActivity.errorShown() = findViewById<View>(R.id.error_layout).visibility == View.VISIBLE
    private fun MainActivity.titles(): List<String> {
        val list = list()
        // A null adapter yields an empty list instead of failing, so titles can be polled before
        // the first load ends.
        return (0 until (list.adapter?.count ?: 0)).map {
            // A null convertView makes the adapter inflate a new row for each position.
            val row = list.adapter.getView(it, null, list)
            // Every row must have a data binding (!!). Executing its pending bindings writes the
            // title into the TextView now instead of at the next frame.
            DataBindingUtil.getBinding<ViewDataBinding>(row)!!.executePendingBindings()
            row.findViewById<TextView>(R.id.store_title).text.toString()
        }
    }

    @Test
    @Config(qualifiers = "sw600dp")
    fun tabletRowsBindThroughTheirOwnLayout() {
        val activity = launch().get()
        waitUntil { activity.titles().isNotEmpty() }
        val row = activity.list().adapter.getView(0, null, activity.list())
        // Under the sw600dp qualifier the adapter's rows are bound through the tablet layout's own
        // generated binding class.
        assertTrue(DataBindingUtil.getBinding<ViewDataBinding>(row) is ItemStoreLayoutBindingSw600dpImpl)
        assertEquals("REMA 1000 Grønland", activity.titles().first())
    }

    @Test
    fun showsNearestStoresFirstForStoredLocation() {
        // Stored before launch, so the very first load is ordered from this point in Bergen.
        settings.setFixedLocation(60.3951, 5.3247, "Torget 5, Bergen")
        val activity = launch().get()
        // The list is complete once all nine stores are shown.
        waitUntil { activity.titles().size == 9 }
        assertEquals(
            listOf("Fisketorget Bergen", "REMA 1000 Bryggen", "KIWI Nygårdsgaten"),
            activity.titles().take(3)
        )
        assertFalse(activity.errorShown())
        assertFalse(activity.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing)
    }

    @Test
    fun serverDownShowsErrorAndTryAgainReloads() {
        server.stop()
        val activity = launch().get()
        waitUntil { activity.errorShown() }
        // While the error view shows, the list is hidden and no refresh indicator spins.
        assertEquals(View.GONE, activity.list().visibility)
        assertFalse(activity.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing)

        // The restarted server goes into the field so tearDown stops it.
        server = startApi()
        activity.findViewById<View>(R.id.try_again).performClick()
        waitUntil { activity.titles().isNotEmpty() }
        assertFalse(activity.errorShown())
        assertEquals(View.VISIBLE, activity.list().visibility)
    }

    @Test
    fun pullToRefreshAndResumeReloadOnlyAfterChanges() {
        val controller = launch()
        val activity = controller.get()
        waitUntil { activity.titles().isNotEmpty() }
        assertEquals("REMA 1000 Grønland", activity.titles().first())
        val swipe = activity.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)

        // Host environment changed: resume reloads.
        settings.setHostEnvironment("local")
        // Pausing and resuming makes the screen compare current settings with those of its last
        // load. A change shows the refresh indicator at once.
        controller.pause().resume()
        assertTrue(swipe.isRefreshing)
        waitUntil { !swipe.isRefreshing }

        // Nothing changed: the list stays without a reload.
        controller.pause().resume()
        // With nothing changed since the last load, resume leaves the indicator off.
        assertFalse(swipe.isRefreshing)

        // Location changed: resume reloads for the new place.
        settings.setFixedLocation(60.3951, 5.3247, "Torget 5, Bergen")
        controller.pause().resume()
        waitUntil { activity.titles().first() == "Fisketorget Bergen" }

        // Pull to refresh reloads for the current location.
        settings.setFixedLocation(59.9121, 10.7618, "Grønlandsleiret 25, Oslo")
        // The listener lives in a private field of SwipeRefreshLayout. Calling its onRefresh does
        // what a pull gesture would, without touch events.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener")
            .apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener
        listener.onRefresh()
        // The refresh must use the location stored just before it, which puts REMA 1000 Grønland
        // first.
        waitUntil { activity.titles().first() == "REMA 1000 Grønland" }
    }
}
