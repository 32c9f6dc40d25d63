/*
 * Checks the weekly alarm behind the "new catalogs" notification. Turning push on and rerunning
 * `Application.onCreate` books one alarm. Firing it through the shadow `AlarmManager` runs the
 * receiver, which posts a notification that opens `SplashActivity` and books the next alarm.
 * `assertNextMonday11` checks that the single scheduled alarm is Monday 11:00 in the default zone,
 * strictly after the given time and at most seven days later. One test changes the default zone,
 * so it is restored after every test.
 */
package com.quaritec.util

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import com.quaritec.QuaritecApplication
import com.quaritec.R
import com.quaritec.activity.SplashActivity
import com.quaritec.util.receiver.NotificationBroadcastReceiver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class NotificationTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so every read takes the shadow of the current `AlarmManager` state.
     */
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))
    private val zone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    // The one alarm booked must be the first Monday 11:00 (device zone) after `now`, at most a week on.
    private fun assertNextMonday11(now: Long) {
        // `single()` fails on zero or several alarms, so each booking has to leave exactly one
        // scheduled.
        val at = alarms.scheduledAlarms.single().triggerAtTime
        val local = Instant.ofEpochMilli(at).atZone(ZoneId.systemDefault())
        assertEquals(DayOfWeek.MONDAY, local.dayOfWeek)
        assertEquals(LocalTime.of(11, 0), local.toLocalTime())
        // 7 × 86,400,000 ms is one week, which is the latest a next Monday can be.
        assertTrue("$local after ${Instant.ofEpochMilli(now)}", at > now && at <= now + 7 * 86_400_000L)
    }

    @Test
    fun pushOnBooksAlarmWhoseReceiverNotifiesAndBooksTheNext() {
        assertTrue(alarms.scheduledAlarms.isEmpty())
        Settings(app).pushNotification = true
        (app as QuaritecApplication).onCreate()
        // Subtracting 1000 ms allows for the booking having happened just before this time was
        // read.
        assertNextMonday11(System.currentTimeMillis() - 1000)

        alarms.fireAlarm(alarms.scheduledAlarms.single())
        ShadowLooper.idleMainLooper()
        val n = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals(app.getString(R.string.new_catalogs), n.extras.getString(Notification.EXTRA_TEXT))
        // The content intent must target `SplashActivity` by class name.
        assertEquals(SplashActivity::class.java.name, shadowOf(n.contentIntent).savedIntent.component?.className)
        assertNextMonday11(System.currentTimeMillis() - 1000)
    }

    // Real time, device zones from -18h to +18h: on the days when some of them make it Monday, this
    // covers both Monday branches (before 11:00 is today, after goes a week on).
    @Test
    fun receiverBooksNextMonday1100InEveryZone() {
        // Offsets from −18 h to +18 h are the full range `ZoneOffset` accepts, 37 zones in all.
        for (h in -18..18) {
            TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(h)))
            val now = System.currentTimeMillis()
            // Calling the receiver directly with an empty intent must replace the booked alarm,
            // since `single()` is checked on every pass.
            NotificationBroadcastReceiver().onReceive(app, Intent())
            assertNextMonday11(now - 1)
        }
    }
}
