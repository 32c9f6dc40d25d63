package com.quaritec.util

import android.view.View

abstract class HiddenClickListener(
    private var defaultInterval: Int = 1500,
) : View.OnClickListener {
    private var clickCount = 0
    private var lastTimeClicked: Long = 0

    /**
     * Triggered after 7 clicks within the time interval set.
     * @param view is the secret view (the last view) that was clicked 7 times.
     */
    abstract fun performClick(view: View)

    /**
     * The first tap starts the timer and counts. A gap longer than defaultInterval millis
     * resets the count, and that tap does not start a new run.
     */
    override fun onClick(v: View) {
        val clickTime = System.currentTimeMillis()
        if (lastTimeClicked == 0L) {
            lastTimeClicked = clickTime
        }
        if (clickTime - lastTimeClicked > defaultInterval) {
            clickCount = 0
            lastTimeClicked = 0
            return
        }
        clickCount++
        lastTimeClicked = System.currentTimeMillis()
        // Resets before the callback, so a new sequence starts clean even if performClick throws.
        if (clickCount >= 7) {
            clickCount = 0
            lastTimeClicked = 0
            performClick(v)
        }
    }
}
