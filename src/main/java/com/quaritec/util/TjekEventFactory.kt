/*
 * Builds a basic analytics Event and passes it to TjekSDK.trackEvent. The event is made from a
 * category, an action, and an optional screen and section. Map keys are short codes, and the app
 * version and device model come from EventUtils. A view token is generated from the joined strings
 * of category, action, screen and section. Both enums override toString to return the word
 * assigned in their companion init.
 */
package com.quaritec.util

import com.quaritec.QuaritecApplication
import com.elrilix.sdk.TjekSDK
import com.elrilix.sdk.createUUID
import com.elrilix.sdk.eventstracker.Event
import com.elrilix.sdk.eventstracker.EventType
import com.elrilix.sdk.eventstracker.generateViewToken
import com.elrilix.sdk.eventstracker.timestamp

object TjekEventFactory {

    /**
     * Track analytics sdk events
     * @param eventCategory event category
     * @param eventAction event action
     * @param screen event screen
     * @param section event section
     */
    fun trackAnalyticsEvent(eventCategory: EventCategory, eventAction: EventAction, screen: String?, section: String?) {

        val eventMap: MutableMap<String, String> = mutableMapOf()
        // Example: SCREEN, OPENED, "home", null gives "screenopenedhome". A missing section adds
        // nothing.
        var viewTokenStr = "$eventCategory$eventAction"

        val appVersion = EventUtils.getVersionName(QuaritecApplication.getInstance().applicationContext)

        // The version name and the model must not be null; !! throws and no event is tracked.
        eventMap["_av"] = appVersion!!
        eventMap["c"] = eventCategory.toString()
        eventMap["a"] = eventAction.toString()
        eventMap["os"] = "android"
        eventMap["osv"]= EventUtils.buildVersion
        eventMap["d"]= EventUtils.getModel()!!

        if (screen != null) {
            eventMap["s"] = screen
            viewTokenStr += screen
        }

        if (section != null) {
            eventMap["l"] = section
            viewTokenStr += section
        }

        // A fresh UUID and the current timestamp identify this event.
        val tjekEvent = Event(createUUID(), 2, timestamp(), EventType.BasicAnalytics.code, eventMap)
        // The same category, action, screen and section always give the same input bytes.
        tjekEvent.addViewToken(generateViewToken(viewTokenStr.toByteArray()))

        TjekSDK.trackEvent(tjekEvent)
    }

    fun trackAnalyticsEventScreenOpened(screenName: String, section: String?) {
        trackAnalyticsEvent(EventCategory.SCREEN, EventAction.OPENED, screenName, section)
    }

    enum class EventAction {
        STARTED,
        OPENED;

        /**
         * Set only in the companion init below; toString's !! depends on that.
         */
        private var str: String? = null

        companion object {
            init {
                STARTED.str = "started"
                OPENED.str = "opened"
            }
        }

        override fun toString(): String {
            return str!!
        }
    }

    enum class EventCategory {
        SESSION,
        SCREEN;

        /**
         * Set only in the companion init below; toString's !! depends on that.
         */
        private var str: String? = null

        companion object {
            init {
                SESSION.str = "session"
                SCREEN.str = "screen"
            }
        }

        override fun toString(): String {
            return str!!
        }
    }
}
