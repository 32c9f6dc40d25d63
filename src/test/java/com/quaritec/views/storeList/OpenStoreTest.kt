/*
 * Checks what tapping a store in the stores list opens, and how the catalogue counter stored in
 * Settings changes with each tap. A local store API server is started per test and MainActivity is
 * built on it. tap goes through tapStore, and waitFor polls the nav controller's current
 * destination. A tap may start WebViewActivity, start IncitoPublicationActivity with publications
 * in a parcelable array, or navigate within the activity to publication pages or store details.
 */
package com.quaritec.views.storeList

import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import android.widget.ViewAnimator
import com.elrilix.sdk.api.models.PublicationV2
import com.quaritec.R
import com.quaritec.activity.IncitoPublicationActivity
import com.quaritec.activity.MainActivity
import com.quaritec.activity.WebViewActivity
import com.quaritec.navController
import com.quaritec.startApi
import com.quaritec.tapStore
import com.quaritec.stub.StoreApiServer
import com.quaritec.util.Settings
import com.quaritec.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp") // every store row on screen
class OpenStoreTest {
    private lateinit var server: StoreApiServer
    private lateinit var activity: MainActivity
    /**
     * A getter, so each read makes a new Settings over the application and sees the value stored
     * at that moment.
     */
    private val settings get() = Settings(RuntimeEnvironment.getApplication())
    private val nav get() = activity.navController

    @Before
    fun setUp() {
        server = startApi()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @After
    fun tearDown() = server.stop()

    /** Taps the row titled [title] in the stores list. */
    private fun tap(title: String) {
        tapStore(activity, title)
    }

    private fun waitFor(destination: Int) = waitUntil { nav.currentDestination?.id == destination }

    @Test
    fun webStoreOpensWebViewWithItsPage() {
        tap("Mathallen Oslo")
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
        // The recorded intent is used to build WebViewActivity itself, so its title and loaded URL
        // can be checked.
        val web = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        assertEquals("Mathallen Oslo", web.title)
        // The WebView is the first child of the content view; its shadow records the last URL
        // passed to it.
        val view = web.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        assertEquals("http://localhost/mathallen", shadowOf(view).lastLoadedUrl)
        // Opening a web store leaves the counter at zero.
        assertEquals(0, settings.catalogCount)
    }

    @Test
    fun storeOpensTheScreenForItsPublicationsAndCountsCatalogues() {
        tap("Joker Bygdøy")
        waitFor(R.id.publicationPagesFragment)
        val pages = activity.findViewById<ViewAnimator>(R.id.view_animator)
        // This store's pages screen settles on the no-data view, yet the counter still rises to
        // one.
        waitUntil { pages.currentView.id == R.id.no_data_layout }
        assertEquals(1, settings.catalogCount)
        activity.findViewById<TextView>(R.id.back).performClick()
        waitFor(R.id.storesListFragment)

        tap("KIWI Majorstuen")
        // peekNextStartedActivity does not consume the intent, so the intent is still there for
        // nextStartedActivity below.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val incito = shadowOf(activity).nextStartedActivity
        assertEquals(IncitoPublicationActivity::class.java.name, incito.component!!.className)
        // The single-argument getParcelableArrayExtra is deprecated, so its warning is suppressed
        // for this line.
        @Suppress("DEPRECATION")
        val publications = incito.getParcelableArrayExtra("PUBLICATIONS")!!.map { (it as PublicationV2).id }
        assertEquals(listOf("kiwi-2026-50"), publications)
        assertEquals("a highlighted store counts no catalogue", 1, settings.catalogCount)

        tap("REMA 1000 Grønland")
        waitFor(R.id.publicationPagesFragment)
        // The pages screen receives the chosen publication's id as its publicationId argument.
        assertEquals("rema-2026-50", nav.currentBackStackEntry!!.arguments!!.getString("publicationId"))
        assertEquals(2, settings.catalogCount)
        nav.navigateUp()
        waitFor(R.id.storesListFragment)

        tap("Bondens marked Oslo")
        waitFor(R.id.storeDetailsFragment)
        // Opening store details also raises the counter, taking it to three.
        assertEquals(3, settings.catalogCount)
    }
}
