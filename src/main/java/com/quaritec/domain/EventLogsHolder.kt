package com.quaritec.domain

import com.quaritec.util.Settings
import com.quaritec.util.SingleLiveEvent
import com.elrilix.sdk.eventstracker.Event
import com.elrilix.sdk.eventstracker.EventType

class EventLogsHolder(private val settings: Settings) {

    // Index of the oldest entry once the buffer is full
    private var tail = 0
    private val dataList = ArrayList<Event>()
    private val newEventLiveData = SingleLiveEvent<Event>()

    /**
     * Nothing is logged while the overlay is off; basic analytics events additionally need
     * showBasicLogs.
     */
    private fun shouldShowLog(event: Event): Boolean {
        return if (settings.showLogsOverlay) {
            if (event.type == EventType.BasicAnalytics.code) settings.showBasicLogs else true
        } else false
    }

    // Keeps only the latest 5 events, overwriting the oldest one in a ring buffer
    fun addEvent(event: Event) {
        if (!shouldShowLog(event)) return
        // Posted before buffering, so observers get every shown event even after the buffer wraps.
        newEventLiveData.postValue(event)
        if (dataList.size < 5) {
            dataList.add(event)
        } else {
            // With five entries and tail 0, the sixth event replaces index 0 and tail becomes 1.
            dataList[tail] = event
            tail = (tail + 1) % 5
        }
    }

    /**
     * The ring is read from its oldest slot, then sorted by timestamp; the sort is stable, so
     * events of the same second keep their order.
     */
    val eventsList: List<Event> get() = (dataList.drop(tail) + dataList.take(tail)).sortedBy { it.timestamp }

    val newEventAddedLiveData: SingleLiveEvent<Event> get() = newEventLiveData
}
