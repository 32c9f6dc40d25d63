/*
 * Walks the real startup path in a Robolectric JVM: it follows whatever activity the launcher
 * splash starts, waits for the stores list to fill, prints and draws that screen, and, when the
 * store property names a visible row, clicks it and captures the screen that opens. Waiting is
 * done by flushing the main looper, so callbacks posted from background work get run. The API
 * server started first is stopped in finally on every exit path, including the early return when
 * no store is named.
 */
package com.quaritec

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The start command (README): not part of the default test run. Launches the launcher activity with the
 * stand-in API, prints the stores list and saves screenshots under target/; -Dstore=TITLE opens that store.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val server = startApi()
        try {
            val app = RuntimeEnvironment.getApplication()
            // The launcher activity is read from the manifest's launch intent, so the splash class
            // is not named here.
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            val splashClass = Class.forName(launch.component!!.className).asSubclass(Activity::class.java)
            val splash = Robolectric.buildActivity(splashClass, launch).setup().get()
            var next: Intent? = null
            // nextStartedActivity removes the intent it returns, so the first non-null one is kept
            // in next.
            waitUntil(20000) { shadowOf(splash).nextStartedActivity?.also { next = it } != null }
            var activity = start(next!!)
            val list = activity.findViewById<ListView>(R.id.list)
            waitUntil(10000) { (list.adapter?.count ?: 0) > 0 }
            idle(1000) // the store logos load after the rows
            show(activity, "screenshot")

            val store = System.getProperty("store")?.takeIf { it.isNotBlank() } ?: return
            // Only rows currently laid out as ListView children are searched, so the store must be
            // among the visible rows.
            val row = (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { texts(it).contains(store) } ?: error("no store named $store")
            row.performClick()
            idle(1000)
            // If the click starts nothing, the stores screen is captured again under the name
            // store.
            shadowOf(activity).nextStartedActivity?.let { activity = start(it) }
            idle(3000)
            show(activity, "store")
        } finally {
            server.stop()
        }
    }

    private fun idle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        // Flushes the main looper every 20 ms until the time runs out, without stopping early once
        // idle.
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    private fun start(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun show(activity: Activity, name: String) {
        val root = activity.window.decorView
        val toolbar = findToolbar(root)
        println("Screen: ${activity.javaClass.simpleName}  title: ${toolbar?.title ?: activity.title}")
        texts(root).forEach { println("  $it") }
        // Bitmap.createBitmap throws for a zero width or height, which a root that was never laid
        // out would have.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Relative to the working directory; the target folder has to exist there for the write to
        // succeed.
        val file = File("target/$name.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }

    /**
     * Depth-first, returning the first Toolbar met.
     */
    private fun findToolbar(view: View): Toolbar? = when (view) {
        is Toolbar -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findToolbar(view.getChildAt(it)) }
        else -> null
    }

    /**
     * A hidden view drops its whole subtree; blank texts are skipped and the order is depth-first.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
