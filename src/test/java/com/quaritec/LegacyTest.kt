/*
 * Robolectric checks of the older screens and helpers, fed through Paper's default book and the
 * app's shared preferences. firstRow hosts a grid fragment in a throwaway activity and returns its
 * freshly bound first row, so a test can change stored data and bind again. The store tests write
 * the "stores" key list plus one Store under each key; the category test does the same with
 * "categories" and Category. Cleaner and Utility are checked directly, without any screen.
 */
package com.quaritec

import android.content.Context
import android.view.View
import android.widget.GridView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.quaritec.adapters.ButikkAdapter
import com.quaritec.fragments.CategoryFragment
import com.quaritec.fragments.TilbudFragment
import com.quaritec.model.Category
import com.quaritec.model.Store
import com.quaritec.util.Cleaner
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LegacyTest {
    private val app = RuntimeEnvironment.getApplication()

    // Hosts the grid, reads its first row, then closes the host so its grid binds no more rows.
    private fun firstRow(fragment: Fragment): View {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val grid = fragment.view as GridView
        // A null convertView makes the adapter inflate and bind a new row, so every call reflects
        // the Paper data at that moment.
        return grid.adapter.getView(0, null, grid).also { host.pause().stop().destroy() }
    }

    @Test
    fun storeGridBadgesOnlyNewerOffers() {
        Paper.book().write("stores", arrayListOf("rema"))
        fun row(updated: String): View {
            Paper.book().write("rema", Store(null, "list", "Rema", null, updated, null, null, null, "rema", null, true))
            return firstRow(TilbudFragment())
        }
        // Trace: binding at 12-01 shows no badge, the later time 12-08 shows it, and binding 12-08
        // again hides it, so only a time newer than the one seen on the previous bind lights the
        // badge.
        val first = row("2026-12-01T10:00:00")
        assertEquals("Rema", first.findViewById<TextView>(R.id.textView).text.toString())
        assertEquals(View.GONE, first.findViewById<View>(R.id.nyhetView).visibility)
        assertEquals(View.VISIBLE, row("2026-12-08T10:00:00").findViewById<View>(R.id.nyhetView).visibility)
        assertEquals(View.GONE, row("2026-12-08T10:00:00").findViewById<View>(R.id.nyhetView).visibility)
        // A store without an offers time, bound to a recycled row, shows no badge.
        val recycled = row("2026-12-15T10:00:00")
        assertEquals(View.VISIBLE, recycled.findViewById<View>(R.id.nyhetView).visibility)
        Paper.book().write("rema", Store(null, "list", "Rema", null, null, null, null, null, "rema", null, true))
        // The badged row goes in as convertView, so a GONE result means the bind itself clears the
        // badge.
        val rebound = ButikkAdapter(app, arrayListOf("rema")).getView(0, recycled, null)
        assertEquals(View.GONE, rebound.findViewById<View>(R.id.nyhetView).visibility)
    }

    @Test
    fun pushesTurnedOffAndOnAgainTagTheRegionAgain() {
        Paper.book().write("stores", arrayListOf("rema"))
        Paper.book().write("rema", Store(null, "list", "Rema", null, "2026-12-01T10:00:00", null, null, null, "rema", null, true))
        val saved = app.getSharedPreferences("SubscribeOneSignal", Context.MODE_PRIVATE)
        fun open(push: Boolean): String? {
            app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("box", push).commit()
            firstRow(TilbudFragment())
            return saved.getString("SubscribeOneSignal", null)
        }
        // Each open rewrites the saved tag from the switch: on gives "oslo", off gives an empty
        // string, and turning it on again restores "oslo".
        assertEquals("oslo", open(true))
        assertEquals("", open(false))
        assertEquals("oslo", open(true))
    }

    @Test
    fun categoryGridRowsComeFromPaper() {
        Paper.book().write("categories", arrayListOf("fisk"))
        Paper.book().write("fisk", Category("list", "Fisk", null, null, null, null, null, "fisk", null, false))
        assertEquals("Fisk", firstRow(CategoryFragment()).findViewById<TextView>(R.id.textViewGrid).text.toString())
        // No Category is stored under "ukjent", so the row binds with empty text rather than
        // failing.
        Paper.book().write("categories", arrayListOf("ukjent"))
        assertEquals("", firstRow(CategoryFragment()).findViewById<TextView>(R.id.textViewGrid).text.toString())
    }

    @Test
    fun cleanerWipesLegacyData() {
        Paper.book().write("stores", arrayListOf("rema"))
        val names = listOf("nyhetrema", "FIRST_RUN", "SubscribeOneSignal", "valg", "valgText", "valgtButikk", "settings")
        // One boolean per name makes each preferences file exist on disk before Cleaner runs.
        for (name in names) app.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putBoolean("x", true).commit()
        Cleaner().run()
        assertFalse(File(app.filesDir, "io.paperdb").exists())
        val prefs = File(app.filesDir.parent, "shared_prefs")
        // Of the seven files only "settings" should remain, in addition to Paper's directory being
        // removed.
        assertEquals(listOf("settings"), names.filter { File(prefs, "$it.xml").exists() })
    }

    @Test
    fun utilityNameMaps() {
        // Upper-case "REMA" still matches, a spelling without the hyphen is unknown and falls back
        // to a fixed name, and convertRegion lowercases, drops spaces and turns ø into o, with an
        // unknown region mapping to "oslo".
        assertEquals("Rema 1000", Utility.convert("REMA"))
        assertEquals("7-Eleven", Utility.convert("7-eleven"))
        assertEquals("Quaritec", Utility.convert("7eleven"))
        assertEquals("moreogromsdal", Utility.convertRegion("møre og romsdal"))
        assertEquals("oslo", Utility.convertRegion("Lappland"))
    }
}
