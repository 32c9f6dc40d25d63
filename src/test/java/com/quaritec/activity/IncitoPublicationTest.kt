/*
 * Drives the publication viewer activity under Robolectric with hand-run main looper idling.
 * `launch` lets `IncitoPublicationActivity.start` fire an intent from a plain activity, then
 * builds the viewer from that captured intent and keeps its controller for recreation. Helpers
 * read the page_number label, find the fragment tagged "publication-fragment" and scroll its first
 * child `ScrollView` to the bottom. With these, the tests check the 0% to 100% progress text, the
 * error layout's retry, the catalogue picker and how picks survive recreation. Event-tracker
 * callbacks record single payload entries, so assertions can tell which publication was opened.
 */
package com.quaritec.activity

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elrilix.sdk.TjekSDK
import com.elrilix.sdk.api.models.ImageUrlsV2
import com.elrilix.sdk.api.models.PublicationV2
import com.elrilix.sdk.api.models.ValidityPeriod
import com.quaritec.R
import java.time.OffsetDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class IncitoPublicationTest {
    private lateinit var controller: ActivityController<IncitoPublicationActivity>

    /**
     * Each id is used both as the id and as the second constructor argument of a `PublicationV2`
     * valid from now for seven days. The intent is taken from the launching activity's shadow, so
     * `start` has to call `startActivity` on it.
     */
    private fun launch(vararg ids: String): IncitoPublicationActivity {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        val now = OffsetDateTime.now()
        IncitoPublicationActivity.start(from, Array(ids.size) {
            PublicationV2(ids[it], ids[it], ValidityPeriod(now, now.plusDays(7)), ImageUrlsV2(null, null, null), true)
        })
        controller = Robolectric.buildActivity(IncitoPublicationActivity::class.java, shadowOf(from).nextStartedActivity)
        // Idling after setup lets posted work such as fragment commits run before the test reads
        // any view.
        return controller.setup().get().also { ShadowLooper.idleMainLooper() }
    }

    private val IncitoPublicationActivity.label get() = findViewById<TextView>(R.id.page_number).text.toString()
    private fun IncitoPublicationActivity.viewer() = supportFragmentManager.findFragmentByTag("publication-fragment")!!
    /**
     * A y offset of 100000 is far past any content height; `ScrollView.scrollTo` clamps it to the
     * bottom, which moves the label to 100%.
     */
    private fun IncitoPublicationActivity.scrollToEnd() =
        ((viewer().requireView() as ViewGroup).getChildAt(0) as ScrollView).scrollTo(0, 100000)

    @Test
    fun showsProgressHasNoPickerForOnePublicationAndHomeFinishes() {
        val activity = launch("kiwi-2026-50")
        assertEquals("0%", activity.label)
        activity.scrollToEnd()
        assertEquals("100%", activity.label)
        // With one publication the count view is not in the hierarchy at all, so `findViewById`
        // returns null rather than a hidden view.
        assertNull(activity.findViewById<View>(R.id.catalogs_count))
        shadowOf(activity).clickMenuItem(android.R.id.home)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun unknownPublicationShowsErrorLayoutAndTryAgainReloads() {
        val opened = mutableListOf<Any?>()
        // Records each event's "s" entry; the test expects the value "incito-publication" twice,
        // once for the first load and once for the retry.
        TjekSDK.addEventTrackerCallback { opened.add(it.payloadType["s"]) }
        val activity = launch("missing")
        val first = activity.viewer()
        activity.findViewById<View>(R.id.try_again).performClick()
        ShadowLooper.idleMainLooper()
        // Try again must put in a new viewer fragment instance, and since the id still fails, that
        // new fragment again shows try_again.
        assertNotSame(first, activity.viewer())
        assertNotNull(activity.viewer().requireView().findViewById<View>(R.id.try_again))
        assertEquals(2, opened.count { it == "incito-publication" })
    }

    @Test
    fun pickerWithSeveralPublicationsLoadsThePickedOne() {
        val sections = mutableListOf<Any?>()
        // Keeps each event's "l" entry so the last one names the publication most recently loaded.
        TjekSDK.addEventTrackerCallback { sections.add(it.payloadType["l"]) }
        val activity = launch("kiwi-2026-50", "rema-2027-27")
        activity.scrollToEnd()
        val count = activity.findViewById<TextView>(R.id.catalogs_count)
        assertEquals("2", count.text)
        (count.parent as View).performClick()
        ShadowLooper.idleMainLooper()
        val sheet = activity.supportFragmentManager.findFragmentByTag("publicationPicksBottomSheetDialog")!!
        val first = activity.viewer()
        sheet.requireView().findViewById<RecyclerView>(R.id.picker_recycler_view)
            .findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        assertNotSame(first, activity.viewer())
        assertEquals("0%", activity.label)
        assertEquals("rema-2027-27", sections.last())

        // Recreated with the picker open: the sheet closes, progress, picker and the pick go on.
        (activity.findViewById<TextView>(R.id.catalogs_count).parent as View).performClick()
        ShadowLooper.idleMainLooper()
        // The sheet is open when the activity is recreated. Afterwards it must not come back, yet
        // scrolling, the picker and picking position 0 (the first id) still work.
        val again = controller.recreate().get().also { ShadowLooper.idleMainLooper() }
        assertNull(again.supportFragmentManager.findFragmentByTag("publicationPicksBottomSheetDialog"))
        again.scrollToEnd()
        assertEquals("100%", again.label)
        (again.findViewById<TextView>(R.id.catalogs_count).parent as View).performClick()
        ShadowLooper.idleMainLooper()
        again.supportFragmentManager.findFragmentByTag("publicationPicksBottomSheetDialog")!!.requireView()
            .findViewById<RecyclerView>(R.id.picker_recycler_view).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("kiwi-2026-50", sections.last())
    }
}
