/*
 * Tests the store details screen opened by tapping a row in the stores list. A local store API
 * server is started before each test, and the tall screen qualifier keeps every row on screen.
 * open taps the row through tapStore, waits until the nav controller reaches storeDetailsFragment,
 * and returns the ViewAnimator; its current child shows which state the screen is in. One test
 * stops and restarts the server to drive the error view and its retry.
 */
package com.quaritec.views.storeDetails

import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.ViewAnimator
import androidx.appcompat.widget.Toolbar
import com.quaritec.R
import com.quaritec.activity.MainActivity
import com.quaritec.navController
import com.quaritec.startApi
import com.quaritec.tapStore
import com.quaritec.stub.StoreApiServer
import com.quaritec.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp") // every store row on screen
class StoreDetailsTest {
    private lateinit var server: StoreApiServer
    private lateinit var activity: MainActivity
    /**
     * Read through the activity on each access, so it always uses the activity built in setUp.
     */
    private val nav get() = activity.navController

    @Before
    fun setUp() {
        server = startApi()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @After
    fun tearDown() = server.stop()

    /** Taps the row titled [title] in the stores list and waits for the details screen. */
    private fun open(title: String): ViewAnimator {
        tapStore(activity, title)
        waitUntil { nav.currentDestination?.id == R.id.storeDetailsFragment }
        return activity.findViewById(R.id.view_animator)
    }

    @Test
    fun showsItemImagesAndBesokOpensTheStoresPage() {
        val animator = open("Bondens marked Oslo")
        val list = activity.findViewById<ListView>(R.id.list_layout)
        // Three items in the adapter and laid-out children together mean the details list is
        // loaded and drawn before the animator and toolbar are checked.
        waitUntil { list.adapter.count == 3 && list.childCount > 0 }
        assertEquals(R.id.list_layout, animator.currentView.id)
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        assertEquals("Bondens marked Oslo", toolbar.title)

        assertTrue(toolbar.menu.findItem(R.id.besok).isVisible)
        toolbar.menu.performIdentifierAction(R.id.besok, 0)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The besok item starts an ACTION_VIEW intent for the store's page URL.
        assertEquals("http://localhost/bondens-marked", intent.dataString)
    }

    @Test
    fun emptyStoreAndUnreachableServerShowTheErrorView() {
        val empty = open("Fisketorget Bergen")
        waitUntil { empty.currentView.id == R.id.error_layout }
        assertNull("no besok without a more-info button", activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.besok))
        nav.navigateUp()
        waitUntil { nav.currentDestination?.id == R.id.storesListFragment }

        // With the server stopped, the next details load fails and must land on the error view.
        server.stop()
        val failed = open("Bondens marked Oslo")
        waitUntil { failed.currentView.id == R.id.error_layout }
        // A failed load leaves the list adapter empty.
        assertEquals(0, activity.findViewById<ListView>(R.id.list_layout).adapter.count)
        // The new server is stored in the field so tearDown stops it instead of the one already
        // stopped.
        server = startApi()
        failed.findViewById<View>(R.id.try_again).performClick()
        waitUntil { activity.findViewById<ListView>(R.id.list_layout).adapter.count == 3 }
        assertEquals(R.id.list_layout, failed.currentView.id)
    }
}
