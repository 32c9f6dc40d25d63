/*
 * Shows tracked events as an on-screen log of at most five rows, with the newest on top. addItem
 * inflates a row, fills it through displayEvent and makes the overlay visible. clearLogs empties
 * and hides it, and syncLogs rebuilds the rows from the injected EventLogsHolder.
 */
package com.quaritec.util

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.quaritec.R
import com.quaritec.domain.EventLogsHolder
import com.elrilix.sdk.eventstracker.Event
import com.elrilix.sdk.eventstracker.EventType
import dagger.hilt.android.AndroidEntryPoint
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import javax.inject.Inject

@AndroidEntryPoint
class EventLogsOverlay(context: Context, attrs: AttributeSet) : Hilt_EventLogsOverlay(context, attrs) {
    @Inject
    lateinit var settings: Settings

    @Inject
    lateinit var eventLogsHolder: EventLogsHolder

    private val linearLayout: LinearLayoutCompat

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_event_logs, this, true)
        val closeButton = findViewById<View>(R.id.close)
        linearLayout = findViewById(R.id.logs_linear_layout)

        closeButton.setOnClickListener { clearLogs() }
    }

    private fun displayEvent(event: Event, logLayout: View) {
        // Codes that eventTypeName does not know fall back to "Unknown".
        var eventName: String = event.eventTypeName() ?: "Unknown"
        val excludedPayloads = mutableSetOf<String>(
            "_a",
            "osv",
            "_av",
            "d",
            "os",
            "l.ht",
            "l.h",
        )
        // Basic analytics events take their title from the c and a payload entries, so c=screen,
        // a=open gives "screen.open", and a missing entry shows "?". Both keys are then left out
        // of the body.
        if (event.type == EventType.BasicAnalytics.code) {
            eventName = "${event.payloadType["c"]?.toString() ?: "?"}.${event.payloadType["a"]?.toString() ?: "?"}"
            excludedPayloads.addAll(listOf("c", "a"))
        }
        // The body lists the remaining entries in reverse key order, so keys b and a print as "b:…
        // a:…". An entry with an empty key shows only its value.
        val body = event.payloadType.toList().sortedByDescending { (first) -> first }.mapNotNull { (k, v) ->
            when {
                excludedPayloads.contains(k) -> null
                k.isEmpty() -> v.toString()
                else -> "$k:$v"
            }
        }.joinToString(" ")
        logLayout.findViewById<TextView>(R.id.log_time).text = formatUnixTimestamp(event.timestamp)
        logLayout.findViewById<TextView>(R.id.log_title).text = "$eventName [${event.type}]"
        logLayout.findViewById<TextView>(R.id.log_body).text = body
    }

    fun addItem(event: Event) {
        // Any new event makes a hidden overlay visible again, even after clearLogs.
        if (visibility != View.VISIBLE) {
            visible()
        }
        val logLayout = LayoutInflater.from(context).inflate(R.layout.item_log_layout, linearLayout, false)

        displayEvent(event, logLayout)
        linearLayout.addView(logLayout, 0)

        // Rows are inserted at index 0, so index 5 is the oldest of six rows, and removing it
        // keeps the newest five.
        if (linearLayout.childCount > 5) {
            linearLayout.removeViewAt(5)
        }
    }

    fun clearLogs() {
        linearLayout.removeAllViews()
        gone()
    }

    /**
     * Replaying the list through addItem puts later events on top, so only the last five stay
     * shown. An empty list leaves visibility as it is.
     */
    fun syncLogs() {
        linearLayout.removeAllViews()
        eventLogsHolder.eventsList.forEach { event ->
            addItem(event)
        }
    }
}

/**
 * Takes epoch seconds, not milliseconds, and prints the time in the device zone with a 12-hour
 * hour field.
 */
private fun formatUnixTimestamp(unixTime: Long): String {
    val time = Instant.ofEpochSecond(unixTime)
    val formatter = DateTimeFormatter.ofPattern("hh:mm:ss")
    return time.atZone(ZoneId.systemDefault()).format(formatter)
}
