/*
 * End-to-end tests of a store's publication pages screen against the local API server, with every
 * SDK event collected in `events`. `openStore` builds `MainActivity`, waits for the stores
 * adapter, builds each row from the adapter and clicks the one with the given title. It then waits
 * until the `PublicationPagesFragment` inside the nav host shows its page number. `frames`
 * advances the main looper clock by 50 ms so delayed UI work runs. The tests cover the page
 * counter, picker and its sheet, page events, pinch zoom, the visit link, error retry, and range
 * icons, colours and date texts.
 */
package com.quaritec.views.publicationPages

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.MotionEvent.PointerCoords
import android.view.MotionEvent.PointerProperties
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import android.widget.ViewAnimator
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.elrilix.sdk.TjekSDK
import com.elrilix.sdk.api.models.ImageUrlsV2
import com.elrilix.sdk.api.models.PublicationV2
import com.elrilix.sdk.api.models.ValidityPeriod
import com.elrilix.sdk.eventstracker.Event
import com.elrilix.sdk.eventstracker.EventType
import com.google.android.material.imageview.ShapeableImageView
import com.quaritec.R
import com.quaritec.activity.MainActivity
import com.quaritec.databinding.FragmentPublicationPagesLayoutBinding
import com.quaritec.databinding.ItemStoreLayoutBinding
import com.quaritec.navController
import com.quaritec.startApi
import com.quaritec.stub.StoreApiServer
import com.quaritec.util.endDateText
import com.quaritec.util.rangeIcon
import com.quaritec.util.startDateText
import com.quaritec.util.ZoomView
import com.quaritec.util.updateTextColor
import com.quaritec.views.multiPublication.MultiPublicationAdapter
import com.quaritec.waitUntil
import java.time.Duration
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale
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
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class PublicationPagesTest {
    private lateinit var server: StoreApiServer
    private lateinit var main: ActivityController<MainActivity>
    private val events = mutableListOf<Event>()

    @Before
    fun setUp() {
        server = startApi()
        TjekSDK.addEventTrackerCallback { events.add(it) }
    }

    @After
    fun tearDown() = server.stop()

    /**
     * `idleFor` moves the looper's clock forward 50 ms and runs every task that falls due in that
     * time.
     */
    private fun frames() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    private fun openStore(title: String): PublicationPagesFragment {
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val list = main.get().findViewById<ListView>(R.id.list)
        waitUntil { (list.adapter?.count ?: 0) > 0 }
        // Rows come from `adapter.getView`, and pending bindings are executed so store_title holds
        // its text before comparing.
        val row = (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }
            .onEach { DataBindingUtil.getBinding<ViewDataBinding>(it)!!.executePendingBindings() }
            .first { it.findViewById<TextView>(R.id.store_title).text == title }
        row.performClick()
        var pages: PublicationPagesFragment? = null
        waitUntil {
            pages = main.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
                .childFragmentManager.fragments.firstOrNull() as? PublicationPagesFragment
            // The screen counts as ready only once its page number view is visible.
            pages?.view?.let { pageNumber(it).visibility } == View.VISIBLE
        }
        frames()
        return pages!!
    }

    private fun pageNumber(root: View) = DataBindingUtil.getBinding<FragmentPublicationPagesLayoutBinding>(root)!!.pageNumber
    private fun PublicationPagesFragment.counter() = pageNumber(requireView()).text.toString()
    private fun PublicationPagesFragment.recycler() = requireView().findViewById<RecyclerView>(R.id.recycler_view)
    private fun PublicationPagesFragment.picker() =
        requireView().findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.picker)
    /**
     * Ids of the publication-opened events, in the order they were tracked.
     */
    private fun opened() = events.filter { it.type == EventType.PagedPublicationOpened.code }.map { it.payloadType["pp.id"] }

    @Test
    fun storePagesCounterPickerPageEventsAndZoom() {
        val pages = openStore("REMA 1000 Grønland")
        // "1/4" is the first of four pages, matching the adapter's four items.
        assertEquals("1/4", pages.counter())
        assertEquals(4, pages.recycler().adapter!!.itemCount)
        waitUntil { pages.recycler().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ImageView>(R.id.image_row).drawable != null }
        assertTrue(pages.picker().isVisible)
        // The picker's count shows that this store has two publications.
        assertEquals("2", pages.picker().actionView!!.findViewById<TextView>(R.id.catalogs_count).text)
        assertEquals(listOf("rema-2026-50"), opened())

        // The test waits just over a second of real time and then pauses the activity before
        // looking for page-opened events. All of them must carry the open publication's id, and
        // one must have "ppp.n" equal to 1.
        Thread.sleep(1100)
        main.pause()
        val seen = events.filter { it.type == EventType.PagedPublicationPageOpened.code }
        assertTrue(seen.isNotEmpty() && seen.all { it.payloadType["pp.id"] == "rema-2026-50" })
        assertTrue(seen.any { it.payloadType["ppp.n"] == 1 })

        val zoom = pages.recycler().parent as ZoomView
        val t = SystemClock.uptimeMillis()
        // Builds a `MotionEvent` with one pointer per y value, all at x = 160, with pointer ids 0,
        // 1 and so on, sharing the same down time.
        fun touch(action: Int, vararg ys: Float) = zoom.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, action, ys.size,
            Array(ys.size) { PointerProperties().apply { id = it } },
            Array(ys.size) { i -> PointerCoords().apply { x = 160f; y = ys[i] } }, 0, 0, 1f, 1f, 0, 0, 0, 0))
        touch(MotionEvent.ACTION_DOWN, 100f)
        // `ACTION_POINTER_DOWN` combined with index 1 shifted into place adds the second finger.
        touch(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100f, 300f)
        // The fingers move from 200 px apart to 300 and then 390 px apart, a spread of about
        // 1.95×, after which the recycler's scale has to exceed 1.2.
        touch(MotionEvent.ACTION_MOVE, 50f, 350f)
        touch(MotionEvent.ACTION_MOVE, 10f, 400f)
        assertTrue(pages.recycler().scaleX > 1.2f)
    }

    @Test
    fun onePublicationHasNoPickerAndBesokOpensTheWebLink() {
        val pages = openStore("MENY Storo")
        assertEquals("1/3", pages.counter())
        // With only one publication the picker menu item is hidden.
        assertFalse(pages.picker().isVisible)
        // The besok action must start an `ACTION_VIEW` intent carrying the store's web link.
        pages.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.besok, 0)
        val web = shadowOf(main.get()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, web.action)
        assertEquals("http://localhost/meny/storo", web.dataString)
    }

    @Test
    fun pickerSheetShowsPublicationsAndReloadsOnlyForAnotherPick() {
        val pages = openStore("REMA 1000 Grønland")
        // Opens the sheet from the picker, checks its "2 kataloger" title and returns the item
        // views at positions 0 and 1.
        fun sheet(): List<View> {
            pages.picker().actionView!!.performClick()
            frames()
            val dialog = main.get().supportFragmentManager.findFragmentByTag(TAG)!!.requireView()
            assertEquals("2 kataloger", dialog.findViewById<TextView>(R.id.picker_title).text)
            val grid = dialog.findViewById<RecyclerView>(R.id.picker_recycler_view)
            return List(2) { grid.findViewHolderForAdapterPosition(it)!!.itemView }
        }
        val ctx = main.get()
        // The publications come from the fragment's navigation arguments, in the same order as the
        // sheet.
        val pubs = PublicationPagesFragmentArgs.fromBundle(pages.requireArguments()).publications!!
        var rows = sheet()
        rows.forEachIndexed { i, row ->
            val pub = pubs[i]
            assertEquals(pub.runDateRange.start.startDateText(ctx), row.findViewById<TextView>(R.id.range_start_date).text)
            assertEquals(pub.runDateRange.endInclusive.endDateText(ctx), row.findViewById<TextView>(R.id.range_end_date).text)
            assertEquals(pub.rangeIcon(), shadowOf(row.findViewById<ImageView>(R.id.range_icon).drawable).createdFromResId)
            val stroke = row.findViewById<ShapeableImageView>(R.id.picker_image).strokeWidth
            // Only the publication currently open has a stroke, of width dp_4; the other has none.
            assertEquals(if (pub.id == "rema-2026-50") ctx.resources.getDimension(R.dimen.dp_4) else 0f, stroke, 0.01f)
        }
        // A recycled holder of the selected publication, bound to the other one, loses the stroke.
        val selected = pubs.indexOfFirst { it.id == "rema-2026-50" }
        val grid = rows[0].parent as RecyclerView
        val holder = grid.findViewHolderForAdapterPosition(selected) as MultiPublicationAdapter.ViewHolder
        (grid.adapter as MultiPublicationAdapter).onBindViewHolder(holder, 1 - selected)
        assertEquals(0f, holder.pickerImage.strokeWidth, 0.01f)
        (grid.adapter as MultiPublicationAdapter).onBindViewHolder(holder, selected)
        // Picking the publication that is already open closes the sheet without a second opened
        // event.
        rows[0].performClick()
        frames()
        assertNull(main.get().supportFragmentManager.findFragmentByTag(TAG))
        assertEquals(listOf("rema-2026-50"), opened())

        rows = sheet()
        // Picking the other publication loads it: three pages, counter back at 1/3, and a second
        // opened event.
        rows[1].performClick()
        waitUntil { pages.counter() == "1/3" }
        assertNull(main.get().supportFragmentManager.findFragmentByTag(TAG))
        assertEquals(3, pages.recycler().adapter!!.itemCount)
        assertEquals(listOf("rema-2026-50", "rema-2027-27"), opened())
    }

    @Test
    fun failedPagesLoadShowsErrorAndTryAgainLoadsAgain() {
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val list = main.get().findViewById<ListView>(R.id.list)
        waitUntil { (list.adapter?.count ?: 0) > 0 }
        val store = DataBindingUtil.getBinding<ItemStoreLayoutBinding>(list.adapter.getView(0, null, list))!!.data
        // Navigates straight to the pages screen with the first store and the publication id
        // "missing", which makes the load fail.
        main.get().navController.navigate(R.id.action_store_list_to_publication_pages_fragment, bundleOf("store" to store, "publicationId" to "missing"))
        waitUntil { main.get().findViewById<ViewAnimator>(R.id.view_animator)?.currentView?.id == R.id.error_layout }
        val animator = main.get().findViewById<ViewAnimator>(R.id.view_animator)
        animator.findViewById<View>(R.id.try_again).performClick()
        // Try again switches to the list layout at once, before the repeated load fails and the
        // error shows again.
        assertEquals(R.id.list_layout, animator.currentView.id)
        waitUntil { animator.currentView.id == R.id.error_layout }
    }

    /**
     * A publication valid from `from` to `till` days after now; negative values lie in the past.
     */
    private fun pub(from: Long, till: Long) = OffsetDateTime.now().let {
        PublicationV2("p", "P", ValidityPeriod(it.plusDays(from), it.plusDays(till)), ImageUrlsV2(null, null, null), false)
    }

    @Test
    fun rangeIconColourAndDateTextsFollowTheRunDates() {
        // DateUtils.isToday reads Robolectric's clock, which starts in 1970: set it to now.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        val ctx = RuntimeEnvironment.getApplication()
        val text = AppCompatTextView(ctx)
        // Future runs get the clock badge, past runs the exclamation mark and running ones the
        // end-aligned arrow. Only running ones are coloured green; the others are grey.
        listOf(pub(2, 9) to R.drawable.calendar_badge_clock, pub(-9, -2) to R.drawable.calendar_badge_exclamationmark,
            pub(-2, 2) to R.drawable.ic_arrow_end_align_24).forEach { (p, icon) ->
            assertEquals(icon, p.rangeIcon())
            text.updateTextColor(p)
            assertEquals(ctx.getColor(if (icon == R.drawable.ic_arrow_end_align_24) R.color.green else R.color.gray), text.currentTextColor)
        }
        val now = OffsetDateTime.now()
        // Expected texts are formatted in UTC with the default locale.
        fun fmt(days: Long, pattern: String) = DateTimeFormatter.ofPattern(pattern, Locale.getDefault()).format(now.plusDays(days).atZoneSameInstant(ZoneOffset.UTC))
        assertEquals("I dag", now.startDateText(ctx))
        assertEquals("I dag", now.endDateText(ctx))
        // Start texts end with a space, giving the weekday three days ahead and month and day ten
        // days ahead. A start three days in the past gives an empty string.
        assertEquals(fmt(3, "EEEE "), now.plusDays(3).startDateText(ctx))
        assertEquals(fmt(10, "MMMM, d "), now.plusDays(10).startDateText(ctx))
        assertEquals("", now.minusDays(3).startDateText(ctx))
        // End texts start with a space and give the weekday for ±3 days and the month and day for
        // ±10 days.
        assertEquals(fmt(-3, " EEEE"), now.minusDays(3).endDateText(ctx))
        assertEquals(fmt(3, " EEEE"), now.plusDays(3).endDateText(ctx))
        assertEquals(fmt(10, " MMMM, d"), now.plusDays(10).endDateText(ctx))
        assertEquals(fmt(-10, " MMMM, d"), now.minusDays(10).endDateText(ctx))
    }

    private companion object {
        /**
         * The fragment tag under which the picker bottom sheet is shown.
         */
        const val TAG = "publicationPicksBottomSheetDialog"
    }
}
