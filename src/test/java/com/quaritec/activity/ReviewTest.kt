/*
 * Checks the conditions under which `MainActivity` sets up its review manager, read by reflection
 * from the private reviewManager field. Each `reviewRequested` call first stores a last-review
 * timestamp and raises the catalogue count. It then runs a full create-to-destroy lifecycle and
 * answers whether the field was non-null. The test varies whether the com.android.vending package
 * is installed, the number of catalogues and the time since the last review.
 */
package com.quaritec.activity

import android.content.pm.PackageInfo
import com.quaritec.startApi
import com.quaritec.stub.StoreApiServer
import com.quaritec.util.Settings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReviewTest {
    private lateinit var server: StoreApiServer
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = startApi()
    }

    @After
    fun tearDown() = server.stop()

    private fun reviewRequested(catalogues: Int, lastReview: Long): Boolean {
        val settings = Settings(app)
        settings.lastReviewTimestamp = lastReview
        repeat(catalogues) { settings.increaseCatalogCount() }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The field value is captured before pause, stop and destroy, so the answer reflects what
        // setup did.
        val manager = MainActivity::class.java.getDeclaredField("reviewManager").apply { isAccessible = true }
            .get(controller.get())
        controller.pause().stop().destroy()
        return manager != null
    }

    @Test
    fun reviewRequestedOnlyWithStoreAppFiveCataloguesAndOver60Days() {
        // One day is 86,400,000 ms.
        val day = 86_400_000L
        val now = System.currentTimeMillis()
        // Without the com.android.vending package installed, five catalogues and a zero timestamp
        // still give no review manager.
        assertEquals(false, reviewRequested(5, 0))
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.android.vending" })
        // 61 days and one minute ago counts as long enough, while 60.9 days ago (the last case)
        // does not; four catalogues are too few even with enough days.
        assertEquals(true, reviewRequested(5, now - 61 * day - 60_000))
        assertEquals(false, reviewRequested(4, now - 61 * day - 60_000))
        assertEquals(false, reviewRequested(5, now - 60 * day - day * 9 / 10))
    }
}
